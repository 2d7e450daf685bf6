/*
 * Dialog callback for the update prompt: confirming starts a download of the new package through
 * DownloadManager, while cancel and dismiss do nothing.
 */
package com.drarario.daily.logic.setting;

import android.app.Activity;
import android.app.Dialog;

import com.drarario.daily.R;
import com.drarario.daily.api.model.AppInfo;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.download.file.DownloadManager;
import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.StringUtils;
import com.drarario.daily.util.math.RandomUtil;

class UpdateDialogCallback implements CommentHelper.DialogCallback {
	final UpdateChecker updateChecker;
	final AppInfo model;
	final Activity activity;

	UpdateDialogCallback(UpdateChecker updateChecker, final AppInfo model, final Activity activity) {
		this.updateChecker = updateChecker;
		this.model = model;
		this.activity = activity;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		// An empty or missing url makes confirming a no-op.
		if (!StringUtils.isEmpty(model.url)) {
			Post post = new Post();
			// DownloadManager takes a Post, so a throwaway one is built with an id drawn from
			// RandomUtil with bounds 1 and Integer.MAX_VALUE and the app name as its title.
			post.id = RandomUtil.randomInt(1, Integer.MAX_VALUE);
			String appName = activity.getString(R.string.app_name);
			post.title = appName;
			DownloadManager.getInstance().download(post, model.url, 0);
		}
	}

	@Override
	public void onCancel(Dialog dialog) {
	}

	@Override
	public void onDismiss(Dialog dialog) {
	}
}
