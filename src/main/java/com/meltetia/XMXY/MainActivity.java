/*
 * Game activity that publishes itself and the purchase SDK object in static fields for the payment
 * and exit code. It initializes billing when created and routes the back key to an exit prompt.
 */
package com.meltetia.XMXY;

import android.os.Bundle;

import com.nt.xy.ntxy;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MainActivity extends ntxy {
	
	// MM
	public static MainActivity instance;
	
	public static Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the purchase setup, so EgamePayYDMM and ExitPrompt can reach this activity.
		instance = this;
		
		// MM初始化
		purchase = Purchase.getInstance();
		purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");

		// Every init callback is empty, so the result of init is not checked here.
		purchase.init(instance, new OnPurchaseListener() {
			@Override
			public void onAfterApply() {
			}

			@Override
			public void onAfterDownload() {
			}

			@Override
			public void onBeforeApply() {
			}

			@Override
			public void onBeforeDownload() {

			}

			@Override
			public void onBillingFinish(int code, HashMap result) {
			}

			@Override
			public void onInitFinish(int code) {

			}

			@Override
			public void onQueryFinish(int code, HashMap result) {
			}

			@Override
			public void onUnsubscribeFinish(int code) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		runOnUiThread(new ExitPrompt());
	}
}
