/*
 * Static bridge between native game code and the Java side. init must be called with the handler
 * and context before any other call, because each request is turned into a Message on that
 * handler. Payments go through onPay, which lets only one run at a time by setting bIsBilling
 * until the payment listener calls reset. checkDayReward and getDay keep a reward timestamp in
 * shared preferences.
 */
package com.nt.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

public class NTJniHelper {

	private static NTJniHelper mInstance = null;
	private static NTEventHandler mHandler = null;
	private static Context mContext = null;
	private static int mPayID = -1;
	/**
	 * True from an accepted onPay until reset runs; while it is set, further pay requests are
	 * ignored.
	 */
	private static boolean bIsBilling = false;
	
	/**
	 * Used as Message.what on NTEventHandler; handleMessage acts only on SHOW_LOADING,
	 * SHOW_MOREGAME, SHOW_TIPS and PAY_BUY.
	 */
	public static final int GAME_SCORE   = 8195;
	public static final int SHARE_APP    = 8194;
	public static final int EXIT_APP  	 = 4099;
	public static final int PAY_BUY  	 = 4098;
	public static final int SHOW_TIPS    = 8196;
	public static final int SHOW_MOREGAME= 8197;
	public static final int SHOW_LOADING = 1;
	
	public static native void jniResult(int tag, int result);
	public native static String getStringFromSOFile(final int resourceId);
	public static native void onResult(int result);
	
	/**
	 * Grants the reward on the first call, when no time is stored. After that it grants it only
	 * when the network is up and more than 7,200,000 ms (two hours) have passed since the stored
	 * time. For example, with a stored time of 10:00, a call at 11:59 gives false, while a call at
	 * 12:01 gives true and stores 12:01.
	 */
	private static boolean checkDayReward() {
		boolean bRewarded = false;
		
		long first_time = 0;
		SharedPreferences sp = null;
		try {
			sp = mContext.getSharedPreferences("rewarddays2", Context.MODE_PRIVATE);
			first_time = sp.getLong("firsttime0", 0);
			if ( first_time==0 ) {
				bRewarded = true;

				first_time = System.currentTimeMillis();
			} else {
				if ( NTNet.isNetOK(mContext) ) {
					long curTime = System.currentTimeMillis();
					if ( (curTime-first_time)<=2*60*60*1000 ) {
						bRewarded = false;
					} else {
						bRewarded = true;
						
						first_time = curTime;
					}
				}
			}
		} catch( Exception ex ) {
			bRewarded = false;
		}
		
		// Only a granted reward rewrites the stored time, so a denied call does not restart the
		// two-hour window.
		if ( bRewarded ) {
			SharedPreferences.Editor editor = sp.edit();

			editor.putLong("firsttime0", first_time);
			editor.commit();
		}
		
		return bRewarded;
	}

	public static void init( NTEventHandler aHandler, Context aContext ) {
		mHandler = aHandler;
		mContext = aContext;
	}

	public static NTJniHelper getIntance() {
		if ( mInstance==null ) {
			mInstance = new NTJniHelper();
		}
		
		return mInstance;
	}
	
	/**
	 * The message is handled later on the handler's thread, not inside this call.
	 */
	public static void jniRequest(int msgType, int arg1, int arg2) {
		Message msg = mHandler.obtainMessage( msgType );
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.sendToTarget();
	}
	
	/**
	 * The id is set on the handler before PAY_BUY is posted, so handleMessage reads it.
	 */
	private void onPay(int id) {
		if( bIsBilling ) {
			return;
		}
		else {
			mPayID = id;
			bIsBilling = true;
			
			mHandler.setPayID(mPayID);
			mHandler.obtainMessage( PAY_BUY ).sendToTarget();
		}
	}
	
	public static void reset() {
		bIsBilling = false;
		mPayID = -1;
	}
	
	private static boolean checkNet() {
		return mHandler.checkNet();
	}
	
	/**
	 * Returns signed when no reward is due; otherwise it returns year,month,day,lastDay,firstDay;
	 * with a one-based month and the weekday of the 1st as a Calendar value. For example, a 30-day
	 * month starting on a Wednesday ends in ,30,4;.
	 */
	private static String getDay() {
		if ( !checkDayReward() ) {
			return "signed";
		}
		
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		
		int day = now.get(Calendar.DATE);
		int lastDay = now.getActualMaximum(Calendar.DATE);
		
		// The date moves to the 1st only after day and lastDay are read, so those two still
		// describe today.
		now.set(Calendar.DATE, 1);// 设为当前月的1号
		
		int firstDay = now.get(Calendar.DAY_OF_WEEK);
		
		return ""+year+","+month+","+day+","+lastDay+","+firstDay+";";
	}
	
	private static void moreGame() {
		mHandler.obtainMessage( SHOW_MOREGAME ).sendToTarget();
	}
	
	public static void showTips(String message) {
		Message msg = mHandler.obtainMessage( SHOW_TIPS );
		msg.obj = message;
		msg.sendToTarget();
	}
	
	private static boolean isMusicEnabled() {
		return true;
	}
	
	private static String getGameRank() {
		return null;
	}
	
	private static void myLog( final String aMessage ) {
		Log.d("from win32",aMessage );
	}
	
	/**
	 * Goes through the singleton because onPay is an instance method.
	 */
	public static void toPay(int aPayType) {
		NTJniHelper.getIntance().onPay( aPayType );
	}
}
