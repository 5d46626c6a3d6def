// Stand-in for the MM billing SDK: no billing service is reached and nothing is ever paid.
// order() answers onBillingFinish with 104, which EgamePayYDMM reads as not paid,
// unless a test's own call to setBillingCode has set another code.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	private static Purchase instance;
	private static int billingCode = 104;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: the code that the next orders answer with. */
	public static void setBillingCode(int code) {
		billingCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(billingCode, new HashMap());
	}
}
