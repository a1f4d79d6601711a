/*
 * Bridges native game code and the Android side. Native code calls onNotifyCmd with a command name
 * and value, and the name selects a method that wraps the value in a Message. Init, purchase,
 * exit, more-game and platform-login go to GameDDZActivity.m_sdk_handler; the analytics commands
 * go to m_main_handler; init goes to both. Posting moves the work off the native caller's thread
 * onto each handler's looper. The reverse path, made up of version info, item list, purchase
 * success, exit and music switch, calls the native notifyCmdByDevice with the CMD_* names below.
 */
package com.ms.gameddz;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public class JniProxy {
	
	public static final String TAG = "MSDDZ";
	
	public static final String NATIVE_CMD_INIT 				= "CMD_INIT";
	public static final String NATIVE_CMD_PURCHASE 			= "CMD_PURCHASE";
	public static final String NATIVE_CMD_EXIT 				= "CMD_EXIT";
	/**
	 * Not matched in onNotifyCmd. onMusicSwitch sends this name to native code instead.
	 */
	public static final String NATIVE_CMD_MUSIC_SWITCH 		= "CMD_MUSIC_SWITCH";
	public static final String NATIVE_CMD_MORE_GAME			= "CMD_MORE_GAME";
	public static final String NATIVE_CMD_PLATFORM_LOGIN    = "CMD_PLATFORM_LOGIN";
	public static final String NATIVE_CMD_UMENG_MAP_START	= "CMD_UMENG_MAP_START";
	public static final String NATIVE_CMD_UMENG_MAP_SUC		= "CMD_UMENG_MAP_SUC";
	public static final String NATIVE_CMD_UMENG_MAP_FAIL    = "CMD_UMENG_MAP_FAIL";
	public static final String NATIVE_CMD_UMENG_UNLOCK_BUY  = "CMD_UMENG_UNLOCK_BUY";
	public static final String NATIVE_CMD_UMENG_UNLOCK_PRIZE= "CMD_UMENG_UNLOCK_PRIZE";
	public static final String NATIVE_CMD_UMENG_EVENT       = "CMD_UMENG_EVENT";
	
	/**
	 * These four names travel from Java to native code through notifyCmdByDevice.
	 */
	public static final String NATIVE_CMD_VER_INFO 			= "CMD_VER_INFO";
	public static final String NATIVE_CMD_PURCHASE_INIT_SUC = "CMD_PURCHASE_INIT_SUC";
	public static final String NATIVE_CMD_PURCHASE_SUC 		= "CMD_PURCHASE_SUC";
	public static final String NATIVE_CMD_EXIT_SUC 			= "CMD_EXIT_SUC";
	
    /**
     * Names are compared with equals, in order. A name that matches nothing is ignored, and 1 is
     * returned in every case. cmdValue is used only by the purchase and analytics commands.
     */
    public static int onNotifyCmd(String cmdName, String cmdValue) {
		Log.d(TAG, "onNotifyCmd");
		if (cmdName.equals(NATIVE_CMD_INIT)) {
			Log.d(TAG, "onProxyInit");
			onProxyInit();
		}else if (cmdName.equals(NATIVE_CMD_PURCHASE)) {
			Log.d(TAG, "onPurchase");
			onPurchase(cmdValue);
		}else if (cmdName.equals(NATIVE_CMD_EXIT)) {
			Log.d(TAG, "onExit");
			onExit();
		}else if (cmdName.equals(NATIVE_CMD_MORE_GAME)) {
			Log.d(TAG, "onMoreGame");
			onMoreGame();
		}else if (cmdName.equals(NATIVE_CMD_PLATFORM_LOGIN)) {
			Log.d(TAG, "onPlatformLogin");
			onPlatformLogin();
		}else if (cmdName.equals(NATIVE_CMD_UMENG_MAP_START)) {
			Log.d(TAG, "onUMengMapStart");
			onUMengMapStart(cmdValue);
		}else if (cmdName.equals(NATIVE_CMD_UMENG_MAP_SUC)) {
			Log.d(TAG, "onUMengMapSuc");
			onUMengMapSuc(cmdValue);
		}else if (cmdName.equals(NATIVE_CMD_UMENG_MAP_FAIL)) {
			Log.d(TAG, "onUMengMapFail");
			onUMengMapFail(cmdValue);
		}else if (cmdName.equals(NATIVE_CMD_UMENG_UNLOCK_BUY)) {
			Log.d(TAG, "onUMengUnlockBuy");
			onUMengUnlockBuy(cmdValue);
		}else if (cmdName.equals(NATIVE_CMD_UMENG_UNLOCK_PRIZE)) {
			Log.d(TAG, "onUMengUnlockPrize");
			onUMengUnlockPrize(cmdValue);
		}else if (cmdName.equals(NATIVE_CMD_UMENG_EVENT)) {
			Log.d(TAG, "onUMengEvent");
			onUMengEvent(cmdValue);
		}
		return 1;
	}
    /**
     * Resolved from native code loaded by System.loadLibrary. Every outward notification in this
     * class goes through it.
     */
    public native static void notifyCmdByDevice(String cmdName, String cmdValue);
    // to sdk handler
    public static void onProxyInit() {
    	// Two separate Message objects are needed because a Message can sit in only one queue at a
    	// time. The main-handler copy makes GameDDZActivity run initVerInfo.
    	Message message_sdk = new Message();
    	message_sdk.what = GameDDZActivity.Msg_Init;
        GameDDZActivity.m_sdk_handler.sendMessage(message_sdk);
        // to main handler
    	Message message_main = new Message();
    	message_main.what = GameDDZActivity.Msg_Init;
        GameDDZActivity.m_main_handler.sendMessage(message_main);
    }
    
    public static void onPurchase(String itemId) {
    	Bundle bData = new Bundle();
    	// The handler that processes Msg_Purchase has to read the id back under this same key,
    	// "itemID".
    	bData.putString("itemID", itemId);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_Purchase;
    	message.setData(bData);
        GameDDZActivity.m_sdk_handler.sendMessage(message);
    }
    public static void onExit() {
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_Exit;
        GameDDZActivity.m_sdk_handler.sendMessage(message);
    }
    public static void onMoreGame() {
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_MoreGame;
        GameDDZActivity.m_sdk_handler.sendMessage(message);
    }
    public static void onPlatformLogin() {
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_PlatformLogin;
        GameDDZActivity.m_sdk_handler.sendMessage(message);
    }
    public static void onUMengMapStart(String mapIdx) {
    	Bundle bData = new Bundle();
    	// Each Bundle key must match the key GameDDZActivity's handleMessage reads: "mapIdx" here,
    	// "roleName" and "data" below.
    	bData.putString("mapIdx", mapIdx);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_UMeng_Map_Start;
    	message.setData(bData);
        GameDDZActivity.m_main_handler.sendMessage(message);
    }
    public static void onUMengMapSuc(String mapIdx) {
    	Bundle bData = new Bundle();
    	bData.putString("mapIdx", mapIdx);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_UMeng_Map_Suc;
    	message.setData(bData);
        GameDDZActivity.m_main_handler.sendMessage(message);
    }
    public static void onUMengMapFail(String mapIdx) {
    	Bundle bData = new Bundle();
    	bData.putString("mapIdx", mapIdx);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_UMeng_Map_Fail;
    	message.setData(bData);
        GameDDZActivity.m_main_handler.sendMessage(message);
    }
    public static void onUMengUnlockBuy(String roleName) {
    	Bundle bData = new Bundle();
    	bData.putString("roleName", roleName);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_UMeng_Unlock_Buy;
    	message.setData(bData);
        GameDDZActivity.m_main_handler.sendMessage(message);
    }
    public static void onUMengUnlockPrize(String roleName) {
    	Bundle bData = new Bundle();
    	bData.putString("roleName", roleName);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_UMeng_Unlock_Prize;
    	message.setData(bData);
        GameDDZActivity.m_main_handler.sendMessage(message);
    }
    public static void onUMengEvent(String data) {
    	Bundle bData = new Bundle();
    	bData.putString("data", data);
    	Message message = new Message();
    	message.what = GameDDZActivity.Msg_UMeng_Event;
    	message.setData(bData);
        GameDDZActivity.m_main_handler.sendMessage(message);
    }
    
    public static void onVerInfo(String verInfo) {
		// verInfo arrives already formatted by initVerInfo, as "-ver=... -channel=...".
		notifyCmdByDevice(NATIVE_CMD_VER_INFO, verInfo);
	}
    
	public static void onInitItemList(String itemsList) {
		// itemsList is the space-separated "-id=price " string built by PropItem.initItemList.
		notifyCmdByDevice(NATIVE_CMD_PURCHASE_INIT_SUC, itemsList);
	}
	
	public static void onPurchaseSuc(String itemId) {
		notifyCmdByDevice(NATIVE_CMD_PURCHASE_SUC, itemId);
	}
	
	public static void onExitSuc(boolean isHideExitDlg) {
		Log.d(TAG, "onExitSuc");
		// Booleans are sent to native code as the strings "TRUE" or "FALSE".
		notifyCmdByDevice(NATIVE_CMD_EXIT_SUC, isHideExitDlg?"TRUE":"FALSE");
	}
	
	public static void onMusicSwitch(boolean musicState) {
		// The state is logged twice. For example, true logs "onMusicSwitch:trueTRUE".
		Log.d(TAG, "onMusicSwitch:" + musicState + (musicState?"TRUE":"FALSE"));
		notifyCmdByDevice(NATIVE_CMD_MUSIC_SWITCH, musicState?"TRUE":"FALSE");
	}
}
