/*
 * Builds and shows the quit dialog on MainActivity.instance, wiring confirm to process exit and
 * cancel to dismissal.
 */
package com.meltetia.XMXY;

import android.app.AlertDialog;

class ExitPrompt implements Runnable {
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance)
				.setMessage("是否退出游戏？")
				.setPositiveButton("确定", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this));
		builder.create().show();
	}
}
