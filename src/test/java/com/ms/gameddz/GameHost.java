package com.ms.gameddz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ms.platform.SDKActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Brings the game up as the host does and plays the native game's part. */
public class GameHost {

	public static SDKActivity start() {
		return Robolectric.buildActivity(SDKActivity.class).create().start().resume().get();
	}

	/** Sends a command as the native game does and lets the handlers run. */
	public static int send(String cmdName, String cmdValue) {
		int result = JniProxy.onNotifyCmd(cmdName, cmdValue);
		// Runs what the command posted to the main looper, so its effects can be checked as soon
		// as send returns.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** What the native stand-in has received, in order. */
	public static List<String> nativeReceived() {
		return logged("gameddz");
	}

	public static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
