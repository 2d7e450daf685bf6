/*
 * Runnable that shows a text message as a short toast using the app context.
 */
package com.drarario.daily;

import android.widget.Toast;

final class ShortToastTask implements Runnable {
	final String message;

	ShortToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextProvider.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
