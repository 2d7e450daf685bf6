/*
 * Callback handed to the push SDK's tag manager when PushHelper adds a tag; when the SDK replies
 * it only logs the success flag under PushHelper's shared log tag.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.util.Logger;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class AddTagCallback implements TagManager.TCallBack {
	final PushHelper helper;

	AddTagCallback(PushHelper ah) {
		helper = ah;
	}

	@Override
	public void onMessage(boolean isSuccess, ITagManager.Result result) {
		Logger.d(PushHelper.TAG, "addTag.onMessage, successed = " + isSuccess + ", result = ");
	}
}
