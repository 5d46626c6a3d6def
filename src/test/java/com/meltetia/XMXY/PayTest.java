/*
 * toPay(item) opens a dialog with the item's name and price. Its buy button calls Purchase.order,
 * which answers with the code last given to setBillingCode, 104 by default. That code decides
 * between the cancelled toast and the success toast. The code is static, so @After puts 104 back
 * and no test leaks its code into the next one.
 */
package com.meltetia.XMXY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.nt.common.NTJniHelper;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void launch() {
		Robolectric.buildActivity(MainActivityWSD.class).setup();
	}

	@After
	public void unpaid() {
		Purchase.setBillingCode(104);
	}

	private static AlertDialog buy(int item) {
		NTJniHelper.toPay(item);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidOrderIsCancelledAndBillingReset() {
		AlertDialog dialog = buy(2);
		assertEquals("如来神掌1元\n是否购买？", shadowOf(dialog).getMessage().toString());
		assertEquals("购买", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// A second order while the first dialog is open opens nothing; still only one dialog has
		// been shown.
		buy(5);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// With code 104, buying ends in the cancelled toast for that item's pay code.
		assertEquals("道具(151213)支付操作被取消。", ShadowToast.getTextOfLatestToast());

		AlertDialog next = buy(10);
		// Once the first order is finished, a new order gets a new dialog.
		assertNotSame(dialog, next);
		assertEquals("复活15元\n是否购买？", shadowOf(next).getMessage().toString());
		click(next, DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void paidOrderSucceeds() {
		// Code 0 is read as paid, giving the success toast.
		Purchase.setBillingCode(0);
		click(buy(4), DialogInterface.BUTTON_POSITIVE);
		assertEquals("道具(151215)支付成功。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelAtTheDialog() {
		AlertDialog dialog = buy(1);
		// Cancelling at the dialog closes it and gives the same cancelled toast that billing code
		// 104 gives.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals("道具(151212)支付操作被取消。", ShadowToast.getTextOfLatestToast());
	}
}
