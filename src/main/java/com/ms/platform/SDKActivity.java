package com.ms.platform;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ms.gameddz.GameDDZActivity;
import com.ms.gameddz.JniProxy;
import com.ms.gameddz.PropItem;
import com.ms.gameddz.WebViewer;
import com.sdk.MsMatrix;

public class SDKActivity extends GameDDZActivity {
    private static MSIAPListener msPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Toast.makeText(this, "示例网分享更多精彩游戏games.example", Toast.LENGTH_LONG).show();
        Toast.makeText(this, "示例网分享更多精彩游戏games.example", Toast.LENGTH_LONG).show();


        // Setup Activity
        super.onCreate(savedInstanceState);

        // Setup PurchaseItem 初始化计费项
        initPurchaseItem();

        // Init SDK 初始化SDK
        initSDK();

        m_sdk_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();

                switch (msg.what) {

                    case Msg_Init:
                        initPurchaseItemCallback();
                        break;

                    case Msg_Purchase:
                        // Purchase
                        String itemId = bundle.getString("itemID");
                        purchase(itemId);
                        break;

                    case Msg_Exit:
                        // Exit
                        exit();
                        break;

                    case Msg_MoreGame:
                        // More Game
                        moreGame();
                        break;

                    default:
                        break;
                }
            }
        };
    }

//////////////////////////////////////////////////////////////////////////
// private
//////////////////////////////////////////////////////////////////////////

    /**
     * 初始化计费项
     */
    private void initPurchaseItem() {
        mItemCnt = 17;
        propItems = new PropItem[mItemCnt];
        propItems[0] = new PropItem("item01", "Ms001", 100);
        propItems[1] = new PropItem("item02", "Ms002", 200);
        propItems[2] = new PropItem("item03", "Ms003", 300);
        propItems[3] = new PropItem("item04", "Ms004", 400);
        propItems[4] = new PropItem("item05", "Ms005", 600);
        propItems[5] = new PropItem("item06", "Ms006", 600);
        propItems[6] = new PropItem("item07", "Ms007", 600);
        propItems[7] = new PropItem("item08", "Ms008", 200);
        propItems[8] = new PropItem("item09", "Ms009", 400);
        propItems[9] = new PropItem("item10", "Ms010", 400);
        propItems[10] = new PropItem("item11", "Ms011", 400);
        propItems[11] = new PropItem("item12", "Ms012", 1000);
        propItems[12] = new PropItem("item13", "Ms013", 1500);
        propItems[13] = new PropItem("item14", "Ms014", 1000);
        propItems[14] = new PropItem("item15", "Ms015", 1000);
        propItems[15] = new PropItem("item16", "Ms016", 600);
        propItems[16] = new PropItem("item17", "Ms017", 10);

    }

    /**
     * 初始化参计费项回调
     */
    private void initPurchaseItemCallback() {
        Log.d("MSDDZ", "initPurchaseItemCallback");

        activity_instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PropItem.initItemList(propItems);
            }
        });
    }

    /************************************************************************
     * 以下为对SDK的调用
     ***********************************************************************/

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // 初始化SDK
        MsMatrix.init(activity_instance);

        // 创建支付对象
        msPay = new MSIAPListener();


    }

    /**
     * 退出
     */
    private void exit() {
        // 实际退出接口
        activity_instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JniProxy.onExitSuc(false);
            }
        });
    }

    /**
     * 更多游戏
     */
    private void moreGame() {
        WebViewer.openUrl("http://games.example/");
    }

    /**
     * 购买道具
     *
     * @param itemID - 道具自定义Id
     */
    private void purchase(String itemID) {
        Log.d("MSDDZ", "purchaseItem id: " + itemID);


        curPropItem = getItemById(itemID);

        if (curPropItem != null) {
            // 在UI线程调用pay
            activity_instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 调用支付
                    MsMatrix.MSPay(curPropItem.getPayCode(), msPay);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        // Resume
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pause
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stop
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 支付回调
    public class MSIAPListener implements MsMatrix.MSPayListener {

        /**
         * 支付结果回调，上报统计并通知购买成功
         */
        @Override
        public void payResult() {

            activity_instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (MsMatrix.Platform_IsUnicom()) {
                        UMGamePayStatistics(curPropItem, UMPayType_UNICOM);
                    } else if (MsMatrix.Platform_IsTelecom()) {
                        UMGamePayStatistics(curPropItem, UMPayType_TELECOM);
                    } else {
                        UMGamePayStatistics(curPropItem, UMPayType_CMCC);
                    }

                    JniProxy.onPurchaseSuc(curPropItem.getItemId());
                }
            });
        }

    }

}
