package com.drarario.daily;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drarario.daily.util.CommentHelper;
import com.drarario.daily.util.UrlOpener;
import com.drarario.daily.wifip2p.remote.RemoteConnectionManager;
import com.drarario.daily.wifip2p.remote.record.DeviceRecord;
import com.drarario.daily.wifip2p.remote.record.ToyfxDevice;

/**
 * Picker callbacks for saved remote devices when a video of the home list or a search result is
 * sent from a screen of its own; the device list button brings the main screen to the front,
 * showing the scan screen.
 */
final class RemoteDeviceCallbackTwo implements CommentHelper.DeviceCallback {
	final String purchaseUrl;
	final Activity activity;

	RemoteDeviceCallbackTwo(String purchaseUrl, Activity activity) {
		this.purchaseUrl = purchaseUrl;
		this.activity = activity;
	}

	@Override
	public void onDeviceSelected(ToyfxDevice device) {
		// The chosen device's ip is passed on to sendWifiCredentials.
		Navigator.sendWifiCredentials(device.ip);
	}

	@Override
	public void onDeviceRemoved(ToyfxDevice device) {
		DeviceRecord deviceRecord = RemoteConnectionManager.getInstance().getConnectedDevice();
		// The record is saved only when one exists and the device was actually removed.
		final boolean remove = deviceRecord != null && deviceRecord.removeDevice(device);
		if (remove) {
			deviceRecord.save();
		}
	}

	@Override
	public void onPurchaseClicked() {
		// An empty or null URL shows a toast instead of opening a link.
		if (!TextUtils.isEmpty(purchaseUrl)) {
			UrlOpener.open(purchaseUrl);
		} else {
			MainThreadToaster.showToast("未获取到购买链接");
		}
	}

	@Override
	public void onDeviceListClicked() {
		// FSMain is single in its task: starting it closes the screens above it.
		activity.startActivity(new Intent(activity, FSMain.class).putExtra(FSMain.EXTRA_DEVICE_LIST, true));
	}
}
