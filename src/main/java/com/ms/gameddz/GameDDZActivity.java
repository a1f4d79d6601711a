/*
 * Hosts the Cocos2d-x game screen and routes work that native game code asks for onto the UI
 * thread: JniProxy posts messages to m_main_handler, and handleMessage turns each one into an
 * analytics call through UMGameAgent or MobclickAgent. Static fields hold the running activity and
 * the handlers, so the static methods called from other classes can reach them. This means
 * onCreate must run before any such message is posted. On Msg_Init it reads the app's version name
 * and channel meta-data and sends them back to native code on the GL thread.
 */
package com.ms.gameddz;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameDDZActivity extends Cocos2dxActivity {
	
	public static final String TAG = "MSDDZ";
	
	// sdk msg
	public static final int Msg_Init = 1;
	public static final int Msg_Purchase = 2;
	public static final int Msg_Exit = 3;
	public static final int Msg_MoreGame = 4;
	public static final int Msg_PlatformLogin = 5;
	// main msg
	public static final int Msg_UMeng_Map_Start = 6;
	public static final int Msg_UMeng_Map_Suc = 7;
	public static final int Msg_UMeng_Map_Fail = 8;
	public static final int Msg_UMeng_Unlock_Buy = 9;
	public static final int Msg_UMeng_Unlock_Prize = 10;
	public static final int Msg_UMeng_Event = 11;
	
	// handler
	public static Handler m_sdk_handler = null;
	/**
	 * Created in onCreate on the UI thread. JniProxy posts Msg_Init and every Msg_UMeng_* code
	 * here, while the lower codes go to m_sdk_handler.
	 */
	public static Handler m_main_handler = null;
	
	/**
	 * Values for the payType argument of UMGamePayStatistics, one per carrier named in the
	 * trailing comments.
	 */
	public static final int UMPayType_CMCC = 5; //移动
	public static final int UMPayType_UNICOM = 6; //联通
	public static final int UMPayType_TELECOM = 7; //电信
	
	/**
	 * Set in onCreate. The static methods below use it as the Context for analytics calls and for
	 * runOnGLThread.
	 */
	public static Cocos2dxActivity activity_instance = null; 
	static {
		// Runs once, when the class is first initialised, so the native library is loaded before
		// onCreate and before any native method is called.
		System.loadLibrary("gameddz");
	}
	
	/**
	 * getItemById scans only the first mItemCnt entries of propItems, so this count must not
	 * exceed the array length.
	 */
	public static int mItemCnt;
	public static PropItem[] propItems;
	public static  PropItem curPropItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before WebViewer.init and UMGameAgent.init, because the agent is initialised
		// with this static reference.
		activity_instance = this;
		// 常亮
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		WebViewer.init(this);

		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(activity_instance);
		
		Log.d(TAG, "GameDDZActivity onCreate");

		// 主消息队列
		m_main_handler = new Handler() {
	        // A Handler built with no arguments binds to the looper of the thread that creates it,
	        // here the UI thread in onCreate. Each case reads its string from the Bundle under the
	        // key JniProxy stored it with ("mapIdx", "roleName" or "data"). Unknown codes are
	        // ignored.
	        public void handleMessage(Message msg) {
	            //get data from Message object send from child thread
	        	Bundle bData = msg.getData();
	        	switch (msg.what) {
	        		case Msg_Init: {
	        			initVerInfo();
	        		}
	        		break;
	        		case Msg_UMeng_Map_Start: {
	        			UMGameMapStart(bData.getString("mapIdx"));
	        		}
	        		break;
	        		case Msg_UMeng_Map_Suc: {
	        			UMGameMapSuc(bData.getString("mapIdx"));
	        		}
	        		break;
	        		case Msg_UMeng_Map_Fail: {
	        			UMGameMapFail(bData.getString("mapIdx"));
	        		}
	        		break;
	        		case Msg_UMeng_Unlock_Buy: {
	        			UMGameUnlockBuy(bData.getString("roleName"));
	        		}
	        		break;
	        		case Msg_UMeng_Unlock_Prize: {
	        			UMGameUnlockPrize(bData.getString("roleName"));
	        		}
	        		break;
	        		case Msg_UMeng_Event: {
	        			UMGameEvent(bData.getString("data"));
	        		}
	        		break;
	        	}
	        }
	    };
	    
	}
	
	// 初始化版本号:程序初始化执行
	public static void initVerInfo() {
		// Moves the work onto the GL thread, so the native callback in JniProxy.onVerInfo runs
		// there rather than on the UI thread.
		activity_instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				PackageManager pkgmanager = activity_instance.getPackageManager();
				try {
					// 获取当前程序版本号,渠道
					String pkgName = activity_instance.getPackageName();
			        PackageInfo packageInfo = pkgmanager.getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			        ApplicationInfo appInfo = pkgmanager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			        String channel = appInfo.metaData.get("UMENG_CHANNEL").toString();
			        // With versionName "1.2" and channel "abc", native code receives "-ver=1.2
			        // -channel=abc".
			        JniProxy.onVerInfo(String.format("-ver=%s -channel=%s", packageInfo.versionName, channel));
			        android.util.Log.v(TAG, "MS GetAndroidManifestInfo VERSION:" + packageInfo.versionName);
			        android.util.Log.v(TAG, "MS GetAndroidManifestInfo channel:" + channel);
			        
				} catch (PackageManager.NameNotFoundException e) {
					android.util.Log.v(TAG, "MS GetAndroidManifestInfo exception:" + e.getMessage());
					e.printStackTrace();
				}
			}	
		});
	}

    public static void UMGameMapStart(String mapIdx) {
    	Log.d(TAG, "UMGameMapStart:"+mapIdx);
        // Start, finish and fail are each keyed by the mapIdx string, so a finish or fail is
        // matched to a start only when native code sends the same id.
        UMGameAgent.startLevel(mapIdx);
    }
    
    public static void UMGameMapSuc(String mapIdx) {
    	Log.d(TAG, "UMGameMapSuc:" + mapIdx);
        UMGameAgent.finishLevel(mapIdx);
    }
    
    public static void UMGameMapFail(String mapIdx) {
    	Log.d(TAG, "UMGameMapFail:" + mapIdx);
        UMGameAgent.failLevel(mapIdx);
    }

    public static void UMGameUnlockBuy(String roleName) {
    	Log.d(TAG, "UMGameUnlockBuy:" + roleName);
    	// Both unlock methods report the same event id "evt_unlock_role" and differ only in the
    	// bracketed prefix on the "value" attribute.
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("value", "[购买]"+roleName);
        MobclickAgent.onEvent(activity_instance, "evt_unlock_role", map);
    }
    
    public static void UMGameUnlockPrize(String roleName) {
    	Log.d(TAG, "UMGameUnlockPrize:" + roleName);
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("value", "[赠送]"+roleName);
        MobclickAgent.onEvent(activity_instance, "evt_unlock_role", map);
    }
    
    public static void UMGameEvent(String data) {
    	Log.d(TAG, "UMGameEvent:"+data);
    	// The whole string from native code is used as the event id, with no attributes.
    	MobclickAgent.onEvent(activity_instance, data);
    }
    
    public static void UMGameExit() {
    	Log.d(TAG, "UMGameExit");
    	UMGameAgent.onKillProcess(activity_instance);
    }
    
    
    public static void UMGamePayStatistics(PropItem itemEntity, int payType) {
    	Log.d(TAG, "UMGamePayStatistics");
    	// Reports a quantity of 1 and passes price*50 as the fourth argument. For example, price 2
    	// gives 100.
    	UMGameAgent.pay(itemEntity.getPrice(), itemEntity.getItemId(), 1, (itemEntity.getPrice()*50), payType);
    }
    
    public static PropItem getItemById(String itemId) {
    	PropItem cPropItem = null; 
		// Returns the first entry whose id equals itemId, or null when none of the first mItemCnt
		// entries match.
		for (int i = 0; i < mItemCnt; i++) {
			if (propItems[i].getItemId().equals(itemId)) {
				cPropItem = propItems[i];
				break;
			}
		}
		return cPropItem;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// If WebViewer.keyBack() returns true, this returns false, so the back press is not
		// consumed here. Otherwise it returns true and the press is swallowed. Other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (WebViewer.keyBack())
				return false;
			return true;
		}
        return false;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// GL_RGB565
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
    
    protected void onResume() {
    	// The analytics agent is told about resume and pause on every visible-state change. Its
    	// session tracking depends on each resume being paired with a pause.
    	UMGameAgent.onResume(this);
    	super.onResume();
    }
    
    protected void onPause() {
    	UMGameAgent.onPause(this);
    	super.onPause();
    }

    protected void onStop() {
    	super.onStop();
    }

    protected void onDestroy()
    {
    	super.onDestroy();
    }
}
