/*
 * Receives the tag list requested by PushHelper.listTags and logs it. On success it writes one tag
 * per line under a "Tags:" header, or an empty line if the list is null; on failure it logs a
 * failure message.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.util.Logger;
import com.umeng.message.tag.TagManager;

import java.util.List;

class ListTagsCallback implements TagManager.TagListCallBack {
	final PushHelper helper;

	ListTagsCallback(PushHelper ah) {
		helper = ah;
	}

	@Override
	public void onMessage(boolean isSuccess, List<String> result) {
		if (isSuccess) {
			if (result != null) {
				// For example, tags ["a","b"] produce the single log entry "Tags:\na\nb\n\n".
				StringBuilder sb = new StringBuilder();
				sb.append("Tags:\n");
				for (int i = 0; i < result.size(); i++) {
					sb.append(result.get(i) + "\n");
				}
				sb.append("\n");
				Logger.i(PushHelper.TAG, sb.toString());
			} else {
				Logger.i(PushHelper.TAG, "");
			}
		} else {
			Logger.i(PushHelper.TAG, "Tags获取失败");
		}
	}
}
