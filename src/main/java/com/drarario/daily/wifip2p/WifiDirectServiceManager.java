/*
 * A single lazily created instance, built on the application context, owns the WifiP2pManager
 * channel, a broadcast receiver and one sender thread. Framework callbacks and broadcasts arrive
 * on the main looper and fan out to the registered listeners, and found services and TXT records
 * go into the WifiP2pHandler maps keyed by device address. The peer socket follows the connection
 * broadcasts: a connected group leads to a connection-info request and then a socket open on the
 * sender thread, and a disconnect closes it. Opening and sending share that single thread, so
 * frames queued while the socket opens wait for the open, and frames sent before an open is
 * scheduled are dropped.
 */
package com.drarario.daily.wifip2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;
import android.os.Looper;
import android.util.Log;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyService;
import com.drarario.daily.wifip2p.wifibuddy.WifiBuddyTxtRecord;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wi-Fi Direct for the touch-control screen, on Android's WifiP2pManager: registers this device's
 * DNS-SD service (plainly, or "no-prompt": in a group of its own whose network name and passphrase
 * the TXT record carries), discovers the services and peers nearby, connects to a chosen one, and
 * then sends text and images to the peer over a socket on SERVER_PORT. Each frame is one type byte
 * (1 text in UTF-8, 2 a PNG image), the payload's length as an int, then the payload.
 */
public class WifiDirectServiceManager {
    private static final String TAG = "wfd_WifiDirectServiceManager";
    static final String SERVICE_INSTANCE = "touch_control";
    static final String SERVICE_TYPE = "_presence._tcp";
    /**
     * Both sides use this port: the group owner listens on it and the other device dials it.
     */
    static final int SERVER_PORT = 4545;
    private static final int FRAME_TEXT = 1;
    private static final int FRAME_IMAGE = 2;

    /**
     * Created on the first getInstance call and never cleared.
     */
    private static WifiDirectServiceManager instance;

    private final WifiP2pManager manager;
    private final WifiP2pManager.Channel channel;
    private final WifiP2pHandler p2pHandler = new WifiP2pHandler();
    private final List<WifiDirectEventListener> listeners = new ArrayList<>();
    /**
     * One worker thread runs each socket open and every send in the order they were submitted.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private WifiP2pDnsSdServiceInfo serviceInfo;
    private WifiP2pDnsSdServiceInfo noPromptServiceInfo;
    private WifiP2pDnsSdServiceRequest serviceRequest;
    /**
     * Set on the sender thread when a socket opens and cleared on the main thread on disconnect;
     * null means no peer.
     */
    private Socket peerSocket;
    /**
     * True from the moment an open is scheduled until that attempt ends, so repeated connection
     * broadcasts do not start a second open.
     */
    private volatile boolean peerSocketOpening;

    private WifiDirectServiceManager(Context context) {
        manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // The main looper makes the manager's callbacks, and so the listeners, run on the main
        // thread; null means no channel-lost listener.
        channel = manager.initialize(context, Looper.getMainLooper(), null);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        // Only these three broadcasts reach P2pReceiver; peer-list changes are not listened for.
        context.registerReceiver(new P2pReceiver(), filter);
    }

    /**
     * Synchronized so two threads cannot both build an instance and register two receivers.
     */
    public static synchronized WifiDirectServiceManager getInstance() {
        if (instance == null) {
            instance = new WifiDirectServiceManager(AppContextProvider.getContext());
        }
        return instance;
    }

    public WifiP2pHandler getP2pHandler() {
        return p2pHandler;
    }

    public void registerListener(WifiDirectEventListener listener) {
        // Null and repeated listeners are ignored, so each listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(WifiDirectEventListener listener) {
        listeners.remove(listener);
    }

    public void registerService() {
        Map<String, String> record = new HashMap<>();
        // The plain service's TXT record carries only this one entry, unlike the no-prompt record.
        record.put("available", "visible");
        serviceInfo = WifiP2pDnsSdServiceInfo.newInstance(SERVICE_INSTANCE, SERVICE_TYPE, record);
        manager.addLocalService(channel, serviceInfo, new LogActionListener("addLocalService"));
    }

    public void unregisterService() {
        if (serviceInfo != null) {
            manager.removeLocalService(channel, serviceInfo, new LogActionListener("removeLocalService"));
            // Cleared right away, before the removal result arrives, so a second call does
            // nothing.
            serviceInfo = null;
        }
    }

    /** Creates a group of this device's own, then publishes its credentials with the service. */
    public void registerNoPromptService() {
        // Three asynchronous steps, each started from the previous callback: create the group,
        // read its info, then publish the record. A failure at the first step is only logged, and
        // nothing is published.
        manager.createGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                manager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        if (group == null) {
                            Log.e(TAG, "No group for the no-prompt service");
                            return;
                        }
                        Map<String, String> record = new HashMap<>();
                        record.put("networkName", group.getNetworkName());
                        record.put("passphrase", group.getPassphrase());
                        noPromptServiceInfo = WifiP2pDnsSdServiceInfo.newInstance(SERVICE_INSTANCE, SERVICE_TYPE, record);
                        // Kept so that unregisterNoPromptService removes exactly this
                        // registration.
                        manager.addLocalService(channel, noPromptServiceInfo, new LogActionListener("addLocalService no-prompt"));
                    }
                });
            }

            @Override
            public void onFailure(int reason) {
                Log.e(TAG, "createGroup failed: " + reason);
            }
        });
    }

    public void unregisterNoPromptService() {
        if (noPromptServiceInfo != null) {
            manager.removeLocalService(channel, noPromptServiceInfo, new LogActionListener("removeLocalService no-prompt"));
            noPromptServiceInfo = null;
        }
        // The group is removed even when no no-prompt service was registered.
        manager.removeGroup(channel, new LogActionListener("removeGroup"));
    }

    /** Each service found is kept in the handler's maps and its device address told to the listeners. */
    public void discoverServices() {
        // Each call installs these listeners again, in place of the earlier ones.
        manager.setDnsSdResponseListeners(channel, new WifiP2pManager.DnsSdServiceResponseListener() {
            @Override
            public void onDnsSdServiceAvailable(String instanceName, String registrationType, WifiP2pDevice srcDevice) {
                // Keyed by device address, so a device found again overwrites its earlier entry.
                p2pHandler.getServiceMap().put(srcDevice.deviceAddress, new WifiBuddyService(instanceName, registrationType, srcDevice));
                // Iterates over a copy, so a listener may unregister itself from inside the
                // callback.
                for (WifiDirectEventListener listener : new ArrayList<>(listeners)) {
                    listener.onDeviceAddress(srcDevice.deviceAddress);
                }
            }
        }, new WifiP2pManager.DnsSdTxtRecordListener() {
            @Override
            public void onDnsSdTxtRecordAvailable(String fullDomainName, Map<String, String> txtRecordMap, WifiP2pDevice srcDevice) {
                // TXT records are only stored; the listeners are not told about them.
                p2pHandler.getTxtRecordMap().put(srcDevice.deviceAddress, new WifiBuddyTxtRecord(fullDomainName, txtRecordMap, srcDevice));
            }
        });
        // The request is added once and reused, so later calls only restart discovery.
        if (serviceRequest == null) {
            serviceRequest = WifiP2pDnsSdServiceRequest.newInstance();
            manager.addServiceRequest(channel, serviceRequest, new LogActionListener("addServiceRequest"));
        }
        manager.discoverServices(channel, new LogActionListener("discoverServices"));
    }

    /** Looks for the devices and groups nearby. */
    public void discoverGroups() {
        manager.discoverPeers(channel, new LogActionListener("discoverPeers"));
    }

    public void connectToService(WifiBuddyService service) {
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = service.getDevice().deviceAddress;
        // Push-button WPS, so this connect needs no PIN.
        config.wps.setup = WpsInfo.PBC;
        manager.connect(channel, config, new LogActionListener("connect"));
    }

    /** Dropped while no peer is connected. */
    public void sendMessage(String message) {
        // Encoded as UTF-8: "hi" becomes a 7-byte frame of type byte 1, the length 2 as four
        // big-endian bytes, then the two text bytes.
        send(FRAME_TEXT, message.getBytes(Charset.forName("UTF-8")));
    }

    public void sendImage(Bitmap image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        send(FRAME_IMAGE, png.toByteArray());
    }

    private void send(final int type, final byte[] payload) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a close on the main thread cannot swap the socket
                // between the null check and the writes.
                Socket socket = peerSocket;
                if (socket == null) {
                    Log.i(TAG, "No peer, frame dropped");
                    return;
                }
                try {
                    // A new stream wrapper is made for each frame over the same socket output; a
                    // failed write is only logged, and the socket stays in place.
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    out.writeByte(type);
                    out.writeInt(payload.length);
                    out.write(payload);
                    out.flush();
                } catch (IOException e) {
                    Log.e(TAG, "send failed", e);
                }
            }
        });
    }

    /** The group owner waits for the peer on SERVER_PORT; the other side dials it. */
    private void openPeerSocket(final WifiP2pInfo info) {
        peerSocketOpening = true;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (info.isGroupOwner) {
                        // Accepts only the first incoming connection, then closes the listening
                        // socket.
                        ServerSocket server = new ServerSocket(SERVER_PORT);
                        peerSocket = server.accept();
                        server.close();
                    } else {
                        Socket socket = new Socket();
                        // Gives up after 5000 ms if the group owner cannot be reached.
                        socket.connect(new InetSocketAddress(info.groupOwnerAddress, SERVER_PORT), 5000);
                        peerSocket = socket;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "peer socket failed", e);
                } finally {
                    // Cleared on success and on failure alike, so a later connection broadcast can
                    // try again.
                    peerSocketOpening = false;
                }
            }
        });
    }

    private void closePeerSocket() {
        Socket socket = peerSocket;
        // The field is cleared before the close, so sends queued after this find no peer and drop
        // their frames.
        peerSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }

    private class P2pReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra reads as -1 and counts as disabled.
                boolean enabled = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1) == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
                for (WifiDirectEventListener listener : new ArrayList<>(listeners)) {
                    listener.onWifiP2pStateChanged(enabled);
                }
            } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                if (device != null) {
                    // Stored on the handler before the listeners hear of it, so they can read it
                    // from there.
                    p2pHandler.setThisDevice(device);
                    for (WifiDirectEventListener listener : new ArrayList<>(listeners)) {
                        listener.onThisDeviceChanged(device);
                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                // Any broadcast without a connected network, including one that lacks the extra,
                // closes the socket.
                if (networkInfo != null && networkInfo.isConnected()) {
                    manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                        @Override
                        public void onConnectionInfoAvailable(WifiP2pInfo info) {
                            // Opens only for a formed group with no socket open or opening,
                            // because connection broadcasts can repeat.
                            if (info != null && info.groupFormed && peerSocket == null && !peerSocketOpening) {
                                openPeerSocket(info);
                            }
                        }
                    });
                } else {
                    closePeerSocket();
                }
            }
        }
    }

    /**
     * Logs the outcome of each manager call under its action name, and on failure the manager's
     * integer reason code.
     */
    private static class LogActionListener implements WifiP2pManager.ActionListener {
        private final String action;

        LogActionListener(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess() {
            Log.i(TAG, action + " succeeded");
        }

        @Override
        public void onFailure(int reason) {
            Log.e(TAG, action + " failed: " + reason);
        }
    }
}
