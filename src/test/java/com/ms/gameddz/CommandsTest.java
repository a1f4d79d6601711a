package com.ms.gameddz;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mockStatic;

import com.ms.platform.SDKActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

	@Test
	public void exitAndMusicSwitchReachNative() {
		GameHost.start();

		GameHost.send("CMD_EXIT", "");
		JniProxy.onMusicSwitch(true);
		JniProxy.onMusicSwitch(false);

		// Native replies arrive in call order: exit is answered with FALSE, and each music switch
		// passes its flag through.
		assertEquals(Arrays.asList("CMD_EXIT_SUC FALSE", "CMD_MUSIC_SWITCH TRUE", "CMD_MUSIC_SWITCH FALSE"),
				GameHost.nativeReceived());
	}

	@Test
	public void analyticsCommandsAndLifecycleReachUmeng() {
		// The static mocks record calls only inside this try, so the activity is built here for
		// its onResume call to be seen.
		try (MockedStatic<MobclickAgent> mobclick = mockStatic(MobclickAgent.class);
				MockedStatic<UMGameAgent> game = mockStatic(UMGameAgent.class)) {
			ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class)
					.create().start().resume();
			SDKActivity activity = controller.get();
			mobclick.verify(() -> MobclickAgent.onResume(activity));

			GameHost.send("CMD_UMENG_MAP_START", "3");
			GameHost.send("CMD_UMENG_MAP_SUC", "3");
			GameHost.send("CMD_UMENG_MAP_FAIL", "4");
			GameHost.send("CMD_UMENG_UNLOCK_BUY", "hero");
			GameHost.send("CMD_UMENG_UNLOCK_PRIZE", "queen");
			GameHost.send("CMD_UMENG_EVENT", "evt_share");
			GameDDZActivity.UMGameExit();
			controller.pause();

			game.verify(() -> UMGameAgent.startLevel("3"));
			game.verify(() -> UMGameAgent.finishLevel("3"));
			game.verify(() -> UMGameAgent.failLevel("4"));
			// Both unlock commands share one event id; the map value's prefix tells a purchase
			// from a prize.
			mobclick.verify(() -> MobclickAgent.onEvent(activity, "evt_unlock_role",
					Collections.singletonMap("value", "[购买]hero")));
			mobclick.verify(() -> MobclickAgent.onEvent(activity, "evt_unlock_role",
					Collections.singletonMap("value", "[赠送]queen")));
			mobclick.verify(() -> MobclickAgent.onEvent(activity, "evt_share"));
			mobclick.verify(() -> MobclickAgent.onKillProcess(activity));
			mobclick.verify(() -> MobclickAgent.onPause(activity));
		}
	}

	@Test
	public void unknownCommandIsIgnored() {
		GameHost.start();

		// An unknown command still returns 1, and nothing is sent back to native.
		assertEquals(1, GameHost.send("CMD_UNKNOWN", "x"));
		assertEquals(Collections.emptyList(), GameHost.nativeReceived());
	}

	@Test
	public void itemListSkipsNullItemsAndEmptyIds() {
		GameHost.start();

		// Null entries and empty ids are left out. The second call, with no valid item, sends no
		// message at all, so only one reply is expected.
		PropItem.initItemList(new PropItem[] { null, new PropItem("", "Ms000", 5), new PropItem("a", "Ms100", 6) });
		PropItem.initItemList(new PropItem[] { null, new PropItem("", "Ms000", 5) });

		assertEquals(Arrays.asList("CMD_PURCHASE_INIT_SUC -a=6 "), GameHost.nativeReceived());
	}
}
