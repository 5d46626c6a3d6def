/*
 * Subclass that also stores itself in its own static instance field after the base onCreate has
 * set MainActivity.instance; exitWSD ends the process.
 */
package com.meltetia.XMXY;

import android.os.Bundle;

public class MainActivityWSD extends MainActivity {
	public static MainActivityWSD instance;
	
	public static void exitWSD() {
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
