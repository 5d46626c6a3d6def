/*
 * Launches MainActivityWSD and checks that startup records it as the static instance of both
 * MainActivityWSD and MainActivity and stores the Purchase singleton. After the two-second tip
 * spacing, a tip then appears in the custom toast view.
 */
package com.meltetia.XMXY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import com.nt.common.NTJniHelper;
import com.nt.xy.zzb.R;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheGame() {
		MainActivityWSD activity = Robolectric.buildActivity(MainActivityWSD.class).setup().get();

		assertSame(activity, MainActivityWSD.instance);
		assertSame(activity, MainActivity.instance);
		assertSame(Purchase.getInstance(), MainActivity.purchase);

		// Tips closer than two seconds apart are held back, so time moves forward before the first
		// one.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		NTJniHelper.showTips("欢迎");
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast);
		assertEquals("欢迎", ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString());
	}
}
