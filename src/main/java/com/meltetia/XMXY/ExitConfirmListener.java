/*
 * Positive-button handler for the exit prompt; it ends the whole process with status 0 instead of
 * finishing the activity.
 */
package com.meltetia.XMXY;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final ExitPrompt exitPrompt;

	ExitConfirmListener(ExitPrompt exitPrompt) {
		this.exitPrompt = exitPrompt;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
