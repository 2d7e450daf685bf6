/*
 * Runnable that shows a short toast from a string resource id via the app context.
 */
package com.drarario.daily;

import android.widget.Toast;

final class ShortResToastTask implements Runnable {
	final int resId;

	ShortResToastTask(int resId) {
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextProvider.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
