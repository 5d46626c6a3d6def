/*
 * Negative-button handler for the exit prompt: it closes the dialog and leaves the game running.
 */
package com.meltetia.XMXY;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	
	final ExitPrompt exitPrompt;

	ExitCancelListener(ExitPrompt exitPrompt) {
		this.exitPrompt = exitPrompt;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();// 使对话框消失
		dialog.dismiss();
	}
}
