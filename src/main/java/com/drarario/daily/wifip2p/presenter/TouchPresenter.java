package com.drarario.daily.wifip2p.presenter;

import android.net.wifi.p2p.WifiP2pDevice;

import com.drarario.daily.wifip2p.WifiDirectServiceManager;
import com.drarario.daily.wifip2p.WifiServiceCallback;
import com.drarario.daily.wifip2p.contract.ModelContract;

import java.lang.ref.WeakReference;

/**
 * Drives the touch-control screen from Wi-Fi Direct: shows this device's details and enables the
 * controls only while Wi-Fi Direct is on. The screen is held weakly; once it is gone the presenter
 * stops listening.
 */
public class TouchPresenter extends WifiServiceCallback implements ModelContract.Model {
    private final WeakReference<ModelContract.ModelListener> listener;

    public TouchPresenter(ModelContract.ModelListener listener) {
        this.listener = new WeakReference<>(listener);
        WifiDirectServiceManager.getInstance().registerListener(this);
    }

    @Override
    public void onThisDeviceChanged(WifiP2pDevice device) {
        ModelContract.ModelListener view = view();
        if (view != null) {
            String status = WifiDirectServiceManager.getInstance().getP2pHandler().deviceStatusToString(device.status);
            view.setDeviceInfo(device.deviceName + "\n" + device.deviceAddress + "\n" + status);
        }
    }

    @Override
    public void onWifiP2pStateChanged(boolean enabled) {
        ModelContract.ModelListener view = view();
        if (view != null) {
            view.setControlsEnabled(enabled);
        }
    }

    private ModelContract.ModelListener view() {
        ModelContract.ModelListener view = listener.get();
        if (view == null) {
            WifiDirectServiceManager.getInstance().unregisterListener(this);
        }
        return view;
    }
}
