/*
 * Runnable that ends the whole process with exit status 0 when run.
 */
package com.meltetia.XMXY;

class ExitRunnable implements Runnable {
	final ExitConfirmListener confirmListener;

	ExitRunnable(ExitConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void run() {
		System.exit(0);
	}
}
