/*
 * Runnable that shows a long toast of a string resource through the app context.
 */
package com.drarario.daily;

import android.widget.Toast;

final class LongResToastTask implements Runnable {
	final int resId;

	LongResToastTask(int resId) {
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextProvider.getContext(), resId, Toast.LENGTH_LONG).show();
	}
}
