/*
 * Stand-in for the billing SDK (not rebuilt here). It answers unpaid: MSPay reports a payment
 * only after a test's own call to setPaid(true). The operator checks read the SIM operator.
 */
package com.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Arrays;

public class MsMatrix {

	public interface MSPayListener {
		void payResult();
	}

	private static final String TAG = "MsMatrix";
	private static Context context;
	private static boolean paid = false;

	public static void init(Context ctx) {
		context = ctx;
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void MSPay(String payCode, MSPayListener listener) {
		Log.d(TAG, "MSPay " + payCode + (paid ? " paid" : " unpaid"));
		if (paid) {
			listener.payResult();
		}
	}

	public static boolean Platform_IsUnicom() {
		return simOperatorIn("46001", "46006", "46009");
	}

	public static boolean Platform_IsTelecom() {
		return simOperatorIn("46003", "46005", "46011");
	}

	private static boolean simOperatorIn(String... operators) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return Arrays.asList(operators).contains(manager.getSimOperator());
	}
}
