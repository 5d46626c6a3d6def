/*
 * Starts the activity and hands NTJniHelper an NTEventHandler bound to it, together with the
 * activity itself.
 */
package com.nt.xy;

import android.app.Activity;
import android.os.Bundle;

import com.nt.common.NTEventHandler;
import com.nt.common.NTJniHelper;

public class ntxy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 引擎的请求由 NTEventHandler 在主线程上处理
		NTJniHelper.init( new NTEventHandler(this), this );
	}
}
