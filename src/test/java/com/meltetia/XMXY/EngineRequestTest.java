/*
 * Robolectric tests that make the requests the native engine makes, against a freshly launched
 * MainActivityWSD, and check what the user would see: toasts, the progress dialog, started intents
 * and the values the private statics return. Requests are handled on the main looper, so each
 * helper idles that looper after calling and the assertions read the state after the handler has
 * run. ShadowSystemClock moves time forward to cross the two-second tip spacing and the two-hour
 * reward window. Clearing the active network info takes the device offline for the rest of a test.
 */
package com.meltetia.XMXY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nt.common.NTChannel;
import com.nt.common.NTEventHandler;
import com.nt.common.NTJniHelper;
import com.nt.common.NTNet;
import com.nt.common.NTPlayer;
import com.nt.xy.zzb.R;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Date;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EngineRequestTest {

	/**
	 * Rebuilt before every test by launch(); goOffline uses it to reach the system services.
	 */
	private MainActivityWSD activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivityWSD.class).setup().get();
	}

	/** The engine calls NTJniHelper's private statics through JNI; so does the test. */
	private static Object engineCalls(String name) throws Exception {
		// getDeclaredMethod with no parameter types only finds zero-argument methods, and
		// invoke(null) works only because they are static.
		Method method = NTJniHelper.class.getDeclaredMethod(name);
		method.setAccessible(true);
		Object result = method.invoke(null);
		// Runs whatever the call posted to the main thread, so effects such as a started activity
		// exist before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, both checkNet and NTNet.isNetOK report false, as
		// networkAndSim asserts.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static TextView tipShown(String text) {
		NTJniHelper.showTips(text);
		shadowOf(Looper.getMainLooper()).idle();
		// The toast uses a custom view, so the text is read from its R.id.toast_tv child. When a
		// tip is held back, the latest toast and its TextView stay the same.
		return ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
	}

	@Test
	public void tipsShowTheCustomToastAtMostEveryTwoSeconds() {
		// The clock moves forward two seconds first so the first tip is not held back by the
		// spacing between tips.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		TextView first = tipShown("第一条");
		assertEquals("第一条", first.getText().toString());
		assertEquals(1, shadowOf(first).getAnimations().size());
		// A second tip with no time passed shows no new toast, so the same TextView comes back;
		// after another two seconds a new one is shown.
		assertSame(first, tipShown("太快了"));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertEquals("第二条", tipShown("第二条").getText().toString());
	}

	@Test
	public void loadingShowsAndClosesTheProgressDialog() {
		// A first argument of 1 opens a ProgressDialog whose content view starts with a
		// ProgressBar; 0 at the next call closes the same dialog.
		NTJniHelper.jniRequest(NTJniHelper.SHOW_LOADING, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertTrue(loading.isShowing());
		ViewGroup content = (ViewGroup) loading.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ProgressBar);

		NTJniHelper.jniRequest(NTJniHelper.SHOW_LOADING, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loading.isShowing());
	}

	@Test
	public void moreGameOpensTheStore() throws Exception {
		engineCalls("moreGame");
		// moreGame opens the store address with an ACTION_VIEW intent, which shows up as the next
		// started activity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://mm.10086.cn", intent.getDataString());
	}

	@Test
	public void dailyRewardOncePerTwoHoursAndOnlyOnline() throws Exception {
		// Five comma-separated fields with a closing semicolon: four digits, two fields of one or
		// two digits, a value from 28 to 31, then a digit from 1 to 7.
		String date = "\\d{4},\\d{1,2},\\d{1,2},(28|29|30|31),[1-7];";
		assertTrue(((String) engineCalls("getDay")).matches(date));
		// A second call right after the first returns "signed", so the reward string is handed out
		// once per window.
		assertEquals("signed", engineCalls("getDay"));

		// At exactly two hours it is still "signed"; one millisecond later the string comes back,
		// so the window has to be strictly longer than two hours.
		ShadowSystemClock.advanceBy(Duration.ofHours(2));
		assertEquals("signed", engineCalls("getDay"));
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertTrue(((String) engineCalls("getDay")).matches(date));

		// Three more hours would open the window again, but offline getDay still returns "signed",
		// so the reward also needs a network.
		ShadowSystemClock.advanceBy(Duration.ofHours(3));
		goOffline();
		assertEquals("signed", engineCalls("getDay"));
	}

	@Test
	public void networkAndSim() throws Exception {
		// checkNet returns a boxed Boolean, so it is compared with assertEquals rather than
		// assertTrue.
		assertEquals(true, engineCalls("checkNet"));
		assertTrue(NTNet.isNetOK(activity));
		goOffline();
		assertEquals(false, engineCalls("checkNet"));
		assertFalse(NTNet.isNetOK(activity));

		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the READY state counts as a ready SIM; ABSENT makes isSimReady false.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(NTNet.isSimReady(activity));
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(NTNet.isSimReady(activity));
	}

	@Test
	public void currentDayComesFromTheTimeServer() throws Exception {
		// www.bjtime.cn is this machine, through src/test/hosts
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			NTEventHandler handler = new NTEventHandler(activity);
			Date day = handler.getCurrentDay();
			// The returned day must fall within 10 seconds of the local clock.
			assertTrue(Math.abs(day.getTime() - System.currentTimeMillis()) < 10000);

			goOffline();
			// Offline, getCurrentDay gives null instead of a date.
			assertNull(handler.getCurrentDay());
		} finally {
			// Stopping in finally frees port 80 even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void channelAndPlayerFromTheDevice() {
		NTChannel channel = new NTChannel();
		channel.init(activity);
		// A channel initialised from the default test device gives three '|'-separated fields.
		assertEquals("0000|0000|1.1.0", channel.toServer());

		// The permission and device id are set before init so that init can read them. The name
		// stored through one NTPlayer is read back by a second instance's init, so the name
		// outlives the instance that stored it.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		new NTPlayer().setYhName(activity, "玩家");
		NTPlayer player = new NTPlayer();
		player.init(activity);
		assertEquals("860000000000001|玩家", player.toServer());
	}

	@Test
	public void httpClientTimesOutAfterFiveSeconds() {
		// Both the connection timeout and the socket timeout are 5000 ms.
		HttpParams params = NTNet.getHttpClient().getParams();
		assertEquals(5000, HttpConnectionParams.getConnectionTimeout(params));
		assertEquals(5000, HttpConnectionParams.getSoTimeout(params));
	}
}
