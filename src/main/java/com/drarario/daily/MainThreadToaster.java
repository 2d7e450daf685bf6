/*
 * Posts each request to the main looper through a new Handler, so callers on any thread can raise
 * a toast. showToast posts a ShortToastTask and showMessage posts a LongToastTask, and each
 * accepts either text or a resource id.
 */
package com.drarario.daily;

import android.os.Handler;
import android.os.Looper;

public class MainThreadToaster {

	public static void showToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new ShortToastTask(msg));
	}

	public static void showMessage(final String msg) {
		new Handler(Looper.getMainLooper()).post(new LongToastTask(msg));
	}

	public static void showToast(final int resId) {
		new Handler(Looper.getMainLooper()).post(new ShortResToastTask(resId));
	}

	public static void showMessage(final int resId) {
		new Handler(Looper.getMainLooper()).post(new LongResToastTask(resId));
	}
}
