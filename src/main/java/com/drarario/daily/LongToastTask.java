/*
 * Runnable that shows a text message as a long toast using the app context.
 */
package com.drarario.daily;

import android.widget.Toast;

final class LongToastTask implements Runnable {
	final String message;

	LongToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextProvider.getContext(), message, Toast.LENGTH_LONG).show();
	}
}
