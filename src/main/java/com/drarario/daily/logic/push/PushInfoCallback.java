/*
 * Response listener for the device-token upload started by PushHelper.uploadDeviceToken. It stays
 * silent on success and shows the same failure toast for a network error, a null result or a
 * result that reports failure.
 */
package com.drarario.daily.logic.push;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.BooleanResult;

class PushInfoCallback implements ResponseListener<BooleanResult> {

	final PushHelper helper;

	PushInfoCallback(PushHelper ah) {
		helper = ah;
	}

	@Override
	public void onError(VolleyError error) {
		// Volley errors, such as a network or server failure, end here.
		MainThreadToaster.showToast(R.string.s_push_information_fail);
	}



	@Override
	public void onSuccess(BooleanResult r) {
		if (r == null || !r.isSuccess()) {
			MainThreadToaster.showToast(R.string.s_push_information_fail);
		}
	}
}
