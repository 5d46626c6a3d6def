/*
 * Network helpers: a factory for an Apache HTTP client with 5-second connect and read timeouts,
 * plus checks for an available active network and a ready SIM card. Both checks return false for a
 * null context.
 */
package com.nt.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NTNet {
	private static final int SO_TIMEOUT = 5000;
	private static final int REQUEST_TIMEOUT = 5000;
	
	/** 
	 * Http client object. 
	 */  
	public static HttpClient getHttpClient() { 
		// REQUEST_TIMEOUT limits connection setup and SO_TIMEOUT limits the wait for incoming
		// data, each to 5000 ms.
		HttpParams httpParameters = new BasicHttpParams();  
	    HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);  
	    HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
	    return new DefaultHttpClient(httpParameters);
	}
	
	/** 
	 * 判断是否有网络连接。 
	 * 
	 * @return true:有网络连接 false:无网络连接 
	 */  
	public static boolean isNetOK(Context aContext) {  
		if (aContext != null) {  
			ConnectivityManager connectivity = (ConnectivityManager) aContext  
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
	
			// getActiveNetworkInfo returns null when no network is active, so that case is checked
			// before isAvailable.
			if (null != connectivity.getActiveNetworkInfo() && connectivity.getActiveNetworkInfo().isAvailable()) {  
				return true;  
			}  
		}  
	
		return false; 
	}

	/** 
	 * 判断SIM卡是否就绪。 
	 * 
	 * @return true:就绪 false:未就绪 
	 */  
	public static boolean isSimReady(Context aContext) {  
		if (aContext != null) { 
			try { 
				// Any exception here is printed and treated as a SIM that is not ready.
				TelephonyManager tm = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE); 
				if (TelephonyManager.SIM_STATE_READY==tm.getSimState()) {
					return true; 
				}
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
		}  
	
		return false; 
	}
}
