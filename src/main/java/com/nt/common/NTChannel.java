/*
 * Reads a channel id and a game id from the application's manifest metadata, plus the package
 * version. It then joins them into a pipe-separated string for the server.
 */
package com.nt.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class NTChannel {
	
	private String qdid; // 渠道号
	private String cpid; // 游戏号(cp分配标识,游戏号)
	private String appVer; // 版本号
	
	public String getQdid() {
		return qdid;
	}

	public String getCpid() {
		return cpid;
	}

	public String getAppVer() {
		return appVer;
	}

	public void init( Context mContext ) {
		
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo( 
					mContext.getPackageName(), PackageManager.GET_META_DATA );
	
			// 渠道号
			qdid = appInfo.metaData.getString("MT_CHANNEL0").substring(1); 
			// 游戏号(cp分配标识)
			cpid = appInfo.metaData.getString("MT_CHANNEL1").substring(1); 

			// 版本号
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			// versionCode and versionName are joined with a dot; for example, code 3 and name 1.2
			// give 3.1.2.
			appVer = info.versionCode+"."+info.versionName;
		} catch (Exception e) {
			qdid = "0";
			cpid = "0";
			appVer = "0.0.0";
		}
	}
	
	/**
	 * Gives qdid|cpid|appVer, for example 0|0|0.0.0 after a failed init; before init runs, each
	 * field prints as null.
	 */
	public String toServer() {
		return qdid+"|"+cpid+"|"+appVer;
	}

}
