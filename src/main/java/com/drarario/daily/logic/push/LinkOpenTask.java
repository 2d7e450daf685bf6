/*
 * Runnable that PushHelper posts to the main looper with a 600 ms delay. It opens the link stored
 * under LINK_KEY in the helper's extra bundle through LinkDispatcher, but only when the main
 * activity instance exists and is neither finishing nor destroyed.
 */
package com.drarario.daily.logic.push;

import android.annotation.SuppressLint;

import com.drarario.daily.FSMain;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.util.UrlOpener;

class LinkOpenTask implements Runnable {

	final PushHelper helper;

	LinkOpenTask(PushHelper ah) {
		helper = ah;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		try {
			boolean isDestroyed = false;
			// The destroyed state is queried only when UrlOpener.isSupported() is true; otherwise
			// isDestroyed stays false and only isFinishing guards the dispatch.
			if (FSMain.getInstance() != null && UrlOpener.isSupported()) {
				isDestroyed = FSMain.getInstance().isDestroyed();
			}
			
			if (FSMain.getInstance() != null && 
					!FSMain.getInstance().isFinishing() && !isDestroyed) {
				LinkDispatcher.getInstance().dispatch(FSMain.getInstance(), helper.extraBundle.getString(PushHelper.LINK_KEY), null, null);
				// The link is removed only after a dispatch, so a skipped run leaves it in the
				// bundle for a later doPushActionFromExtraBundle call.
				helper.removePushExtra(PushHelper.LINK_KEY);
			}
		} catch (Exception e) {
			// Any exception from the checks or the dispatch is caught and printed, so the task
			// never throws on the main thread.
			e.printStackTrace();
		}
	}

}
