// Stand-in for the Umeng push SDK's agent (not served by a registry). There is no push server
// here: register makes up a device token (kept in the app's preferences) and hands it to the
// callback on the main thread; aliases and tags are kept in memory; enable/disable set the stored
// flag. A message that arrives (onMessage, with the message's JSON) goes to the app's message
// handler, and a custom (pass-through) one also to the app's UmengMessageService in the manifest;
// a click on a notification (onNotificationClick) goes to the app's click handler.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private boolean debugMode;
    private int muteDurationSeconds;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent for the application (a new one when the application is a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMuteDurationSeconds(int seconds) {
        this.muteDurationSeconds = seconds;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void register(final IUmengRegisterCallback callback) {
        final MessageSharedPrefs prefs = MessageSharedPrefs.getInstance(context);
        if (prefs.getDeviceToken().isEmpty()) {
            prefs.setDeviceToken(UUID.randomUUID().toString().replace("-", ""));
        }
        prefs.setIsEnabled(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(prefs.getDeviceToken());
            }
        });
    }

    /** The device token, "" before register. */
    public String getRegistrationId() {
        return MessageSharedPrefs.getInstance(context).getDeviceToken();
    }

    public void enable(final IUmengCallback callback) {
        MessageSharedPrefs.getInstance(context).setIsEnabled(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void disable(final IUmengCallback callback) {
        MessageSharedPrefs.getInstance(context).setIsEnabled(false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void onAppStart() {
        if (debugMode) {
            UmLog.d(TAG, "onAppStart");
        }
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliasesOf(type).add(alias);
        callBack.onMessage(true, "alias " + type + ":" + alias);
    }

    public synchronized void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliasesOf(type).clear();
        addAlias(alias, type, callBack);
    }

    public synchronized void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed = aliasesOf(type).remove(alias);
        callBack.onMessage(removed, "alias " + type + ":" + alias);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** A message arrives, as the push server's JSON (see UMessage). */
    public void onMessage(String json) throws JSONException {
        UMessage message = new UMessage(new JSONObject(json));
        if ("custom".equals(message.display_type)) {
            messageHandler.dealWithCustomMessage(context, message);
            startMessageServices(json);
        } else {
            messageHandler.dealWithNotificationMessage(context, message);
        }
    }

    /** The user clicks the notification of a message. */
    public void onNotificationClick(String json) throws JSONException {
        clickHandler.handleMessage(context, new UMessage(new JSONObject(json)));
    }

    private Set<String> aliasesOf(String type) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new LinkedHashSet<String>();
            aliases.put(type, set);
        }
        return set;
    }

    private void startMessageServices(String json) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                if (UmengMessageService.class.isAssignableFrom(Class.forName(service.name))) {
                    context.startService(new Intent().setClassName(context, service.name).putExtra("body", json));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            UmLog.e(TAG, e.toString());
        }
    }
}
