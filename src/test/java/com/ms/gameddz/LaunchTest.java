package com.ms.gameddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.ms.platform.SDKActivity;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void startsAndAnswersInit() {
		SDKActivity activity = GameHost.start();

		// Two toasts are shown at start; only the last one's text is checked.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("示例网分享更多精彩游戏games.example", ShadowToast.getTextOfLatestToast());
		assertNotEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine's GL view is the first content child; a page opened later goes after it.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("Ms017", GameDDZActivity.getItemById("item17").getPayCode());

		GameHost.send("CMD_INIT", "");

		// Every item goes in one message as "-id=price " with a trailing space; version and
		// channel follow in a second message.
		assertEquals(Arrays.asList(
				"CMD_PURCHASE_INIT_SUC -item01=100 -item02=200 -item03=300 -item04=400 -item05=600"
						+ " -item06=600 -item07=600 -item08=200 -item09=400 -item10=400 -item11=400"
						+ " -item12=1000 -item13=1500 -item14=1000 -item15=1000 -item16=600 -item17=10 ",
				"CMD_VER_INFO -ver=1.0 -channel=yyh"), GameHost.nativeReceived());
	}
}
