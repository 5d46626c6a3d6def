/*
 * Maps a charge alias to a slot, asks the user to confirm in a dialog, and places the order
 * through the purchase object that MainActivity holds. pay stores the listener, the alias and the
 * slot in static fields and then calls Buy. The dialog's buy button leads to order, whose billing
 * callback reports back through the stored listener with the stored alias. A second pay call
 * before the first one finishes overwrites those fields, and the pending callbacks then read the
 * new values. MainActivity.onCreate must have run first, because Buy and order read
 * MainActivity.instance and MainActivity.purchase.
 */
package cn.egame.terminal.paysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meltetia.XMXY.MainActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class EgamePayYDMM {
	
	/**
	 * Set by each pay call and read later by the dialog and billing callbacks, so only the latest
	 * caller's listener is notified.
	 */
	public static EgamePayListener listener;
	public static String mm;
	public static int index;
	/**
	 * Kept parallel with BuyID, so one index picks both the code sent to order and the message
	 * shown by Buy; slot 0 is empty and pay only sets 1 to 10.
	 */
	public static String[] paycode = { "", 
									"30000913555301", 
									"30000913555302", 
									"30000913555303", 
									"30000913555304",
																"30000913555305", 
																"30000913555306", 
																"30000913555307", 
																"30000913555308", 
																"30000913555309", 
																"30000913555310", 
																					};
	/**
	 * Confirmation messages, indexed the same way as paycode.
	 */
	public static String[] BuyID = {"", 
							"游戏激活0.01元\n是否购买？",
							"如来神掌1元\n是否购买？", 
							"寒冰地狱2元\n是否购买？", 
							"点石成金4元\n是否购买？", 
							"卍字镖5元\n是否购买？", 
							"强化卍字镖6元\n是否购买？", 
							"真˙卍字镖8元\n是否购买？", 
							"陈玄藏10元\n是否购买？", 
							"唐僧12元\n是否购买？", 
							"复活15元\n是否购买？", 
							};
	
	public static void pay( Context context, String id, EgamePayListener listener ) {
		EgamePayYDMM.listener = listener;
		mm = id;
		
		// Aliases 151212 to 151221 map to slots 1 to 10; for example, 151215 gives 4. Any other id
		// leaves index at its previous value, which is 0 before the first match, and a null id
		// throws.
		if( id.equals("151212") )
			index = 1;
		else if( id.equals("151213") )
			index = 2;
		else if( id.equals("151214") )
			index = 3;
		else if( id.equals("151215") )
			index = 4;
		else if( id.equals("151216") )
			index = 5;
		else if( id.equals("151217") )
			index = 6;
		else if( id.equals("151218") )
			index = 7;
		else if( id.equals("151219") )
			index = 8;
		else if( id.equals("151220") )
			index = 9;
		else if( id.equals("151221") )
			index = 10;
		
		Buy();
	}
	
	public static void Buy() {
		// The dialog is built on MainActivity.instance rather than on the passed context, so that
		// activity must already exist.
		AlertDialog.Builder bd = new AlertDialog.Builder(MainActivity.instance)
				.setMessage(BuyID[index]).setPositiveButton("购买",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								order();
							}
						});
					}
				});

		bd.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();//使对话框消失
						dialog.dismiss();
						
						// The cancel path reports payCancel, which in NTEventHandler's listener
						// also clears NTJniHelper's billing flag.
						listener.payCancel(mm);
					}
				});
		// Showing the dialog is posted to the activity's UI thread.
		MainActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bd.create().show();
			}
		});
	}
	
	public static void order() {
		// index is read when order runs, not when the dialog opened, so a pay call in between
		// changes which code is ordered.
		MainActivity.purchase.order(MainActivity.instance, paycode[index],
				new OnPurchaseListener() {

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
						// Codes 104 and 102 are reported as a cancel, and every other code is
						// reported through paySuccess.
						switch (code) {
						case 104:
							listener.payCancel(mm);
							break;
						case 102:
							listener.payCancel(mm);
							break;
						default:
							listener.paySuccess(mm);
							break;
						}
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
}
