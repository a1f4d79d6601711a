package com.ms.gameddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ms.platform.SDKActivity;
import com.sdk.MsMatrix;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void unpay() {
		MsMatrix.setPaid(false);
	}

	@Test
	public void unpaidPurchaseOnlyAsksForThePayCode() {
		GameHost.start();

		GameHost.send("CMD_PURCHASE", "item02");

		// Unpaid, MSPay only logs the pay code for item02 and never calls back, so nothing reaches
		// native.
		assertEquals(Arrays.asList("MSPay Ms002 unpaid"), GameHost.logged("MsMatrix"));
		assertEquals(Collections.emptyList(), GameHost.nativeReceived());
	}

	@Test
	public void paidPurchaseReportsThePayTypeOfTheSimOperator() {
		SDKActivity activity = GameHost.start();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		MsMatrix.setPaid(true);

		try (MockedStatic<UMGameAgent> agent = mockStatic(UMGameAgent.class)) {
			// 46006 is in the stub's Unicom list, 46011 in its Telecom list, and 46000 in neither.
			// The pay types expected are 6, 7 and 5 in that order.
			sim.setSimOperator("46006");
			GameHost.send("CMD_PURCHASE", "item02");
			sim.setSimOperator("46011");
			GameHost.send("CMD_PURCHASE", "item13");
			sim.setSimOperator("46000");
			GameHost.send("CMD_PURCHASE", "item17");

			// The fourth argument is 50 times the price: 200 gives 10000, 1500 gives 75000, 10
			// gives 500.
			agent.verify(() -> UMGameAgent.pay(200, "item02", 1, 10000, 6));
			agent.verify(() -> UMGameAgent.pay(1500, "item13", 1, 75000, 7));
			agent.verify(() -> UMGameAgent.pay(10, "item17", 1, 500, 5));
		}
		assertEquals(Arrays.asList("CMD_PURCHASE_SUC item02", "CMD_PURCHASE_SUC item13",
				"CMD_PURCHASE_SUC item17"), GameHost.nativeReceived());
	}

	@Test
	public void unknownItemAsksForNoPayment() {
		GameHost.start();
		MsMatrix.setPaid(true);

		GameHost.send("CMD_PURCHASE", "item18");

		// item18 is not in the item list, so no pay code is asked for and MsMatrix logs nothing.
		assertNull(GameDDZActivity.getItemById("item18"));
		assertEquals(Collections.emptyList(), GameHost.logged("MsMatrix"));
		assertEquals(Collections.emptyList(), GameHost.nativeReceived());
	}
}
