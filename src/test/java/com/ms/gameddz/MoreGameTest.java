package com.ms.gameddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ms.platform.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {

	@Test
	public void moreGameOpensThePageOverTheGameAndBackClosesIt() {
		SDKActivity activity = GameHost.start();

		GameHost.send("CMD_MORE_GAME", "");

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Index 1 because WebViewer adds its page after the game's GL view.
		WebView page = (WebView) content.getChildAt(1);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("http://games.example/", shadowOf(page).getLastLoadedUrl());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back hides the page and returns false. Only once the page is gone does Back
		// return true.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.GONE, page.getVisibility());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
	}
}
