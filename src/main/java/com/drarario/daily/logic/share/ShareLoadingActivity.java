/*
 * Base activity that opens a loading dialog in onCreate and lets subclasses close it with
 * dismissLoading, which also clears the field so the dialog is not dismissed twice.
 */
package com.drarario.daily.logic.share;

import android.app.Dialog;
import android.os.Bundle;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.util.CommentHelper;

public class ShareLoadingActivity extends BaseFragmentActivity {

	Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (loadingDialog == null) {
			loadingDialog = CommentHelper.createLoadingDialog(this, "", false, true);
			loadingDialog.show();
		}
	}
	
	protected void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
