/*
 * Holds a player id taken from the telephony device id and a user name stored in the rewarddays
 * preferences, and formats both for the server.
 */
package com.nt.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class NTPlayer {
	
	private String yhid; // 用户号
	private String yhName; // 用户名
	
	public String getYhName() {
		return yhName;
	}

	public String getYhid() {
		return yhid;
	}

	public void init( Context mContext ) {
		
		try {
			TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// An exception in this block resets the id to 0 and the name to an empty string.
			yhid = tm.getDeviceId(); // IMEI
			
			SharedPreferences sp = mContext.getSharedPreferences("rewarddays", Context.MODE_PRIVATE);
			yhName = sp.getString("yhname", ""); 
		} catch (Exception e) {
			yhid = "0";
			yhName = "";
		}
	}
	
	public void setYhName( Context mContext, String name ) {

		yhName = name;
		
		SharedPreferences sp = mContext.getSharedPreferences("rewarddays", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		// With the remove and the put in one editor, only the new value is kept, and commit writes
		// it synchronously.
		editor.remove("yhname");
		editor.putString("yhname", yhName);
		editor.commit();
	}
	
	/**
	 * Gives yhid|yhName, for example 0| after a failed init.
	 */
	public String toServer() {
		return yhid+"|"+yhName;
	}
}
