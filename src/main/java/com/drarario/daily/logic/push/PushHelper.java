/*
 * Lazily created singleton over PushManager's PushAgent that exposes the app's push operations:
 * enabling or disabling push, reading the registration id, adding and removing the user alias,
 * managing tags, and reporting the device token to the backend through DrararioApi. Each method
 * that uses the agent first checks that it is non-null. The alias and tag calls also require
 * isPushEnabled, which reads the flag EnableCallback writes into MessageSharedPrefs. The class
 * also keeps extraBundle, whose link entry doPushActionFromExtraBundle hands to LinkOpenTask on
 * the main thread, and onLogin and onLogout tie the push identity to the UserManager session.
 */
package com.drarario.daily.logic.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.util.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.common.UmLog;
import com.umeng.message.common.UmengMessageDeviceConfig;

public class PushHelper {

	public static final String TAG = "UmengPush";

	/**
	 * Key for the deep link in extraBundle; LinkOpenTask reads it and removes it after
	 * dispatching.
	 */
	public static final String LINK_KEY = "link";
	
	/**
	 * DRARARIO is the alias type for the user alias; PLATFORM, LOGIN and LOGOUT are the values
	 * sent to DrararioApi.updateUserInfo.
	 */
	public static final String DRARARIO = "drarario";
	public static final String PLATFORM = "android";
	public static final String OPEN = "open";
	public static final String LOGIN = "login";
	public static final String LOGOUT = "logout";
	
	
	/**
	 * Application context captured once in the constructor. It is package-private so the callbacks
	 * can read it, and isPushEnabled returns false when it is null.
	 */
	Context context;
	private PushManager pushManager;
	/**
	 * Accumulates push extras across addPushExtra calls; putAll overwrites existing keys, so a
	 * newer link replaces an older one.
	 */
	public Bundle extraBundle = new Bundle();

	private static PushHelper instance = null;

	/**
	 * Shared callback instances, created once with the helper and reused for every enable or
	 * disable request.
	 */
	public IUmengCallback enableCallback = new EnableCallback(this);

	public IUmengCallback disableCallback = new DisableCallback(this);

	private PushHelper() {
		context = AppContextProvider.getContext();
		// Getting PushManager here builds it on first use, and building it creates and configures
		// the PushAgent.
		pushManager = PushManager.getInstance();
	}

	public void addPushExtra(Bundle bundle) {
		extraBundle.putAll(bundle);
		Logger.d(TAG, "addPushExtra after: link = " + extraBundle.getString(LINK_KEY));
	}
	
	public void removePushExtra(String key) {
		extraBundle.remove(key);
		Logger.d(TAG, "removePushExtra after: key = " + key);
	}
	
	public void clearPushExtra() {
		extraBundle.clear();
		Logger.d(TAG, "clearPushExtra after.");
	}
	
	public void doPushActionFromExtraBundle() {
		Logger.d(TAG, "doPushActionFromExtraBundle before.");
		
		// 延时处理链接跳转
		if (extraBundle.containsKey(LINK_KEY)) {
			// Posting to the main looper lets this run from any thread. LinkOpenTask reads the
			// link again when it runs 600 ms later, so changes made to the bundle in between take
			// effect.
			new Handler(Looper.getMainLooper()).postDelayed(new LinkOpenTask(this), 600);
		}
		
		Logger.d(TAG, "doPushActionFromExtraBundle after.");
	}

	public String getDeviceToken() {
		// With no agent this returns an empty string rather than null, and that empty token is
		// what uploadDeviceToken then sends.
		String deviceToken = "";
		if (pushManager.getPushAgent() == null) {
			return deviceToken;
		} 
		
		deviceToken = pushManager.getPushAgent().getRegistrationId();
		return deviceToken;
	}

	public boolean isPushEnabled() {
		if (context == null) {
			return false;
		}
		
		return MessageSharedPrefs.getInstance(context).isEnabled();
	}
	
	private void setPushEnabled(boolean enable) {
		if (pushManager.getPushAgent() != null) {
			Logger.d(TAG, "=======================================");
			String enableStatus = "isEnabled = " + isPushEnabled();
			String registeredStatus = "isRegistered = " + isPushEnabled();
			Logger.d(TAG, "pushEnable -> " + enableStatus + ", " + registeredStatus);
			// Enabling is always requested, but disable is sent only when the stored flag says
			// push is currently on.
			if (enable) {
				pushManager.getPushAgent().enable(enableCallback);
				Logger.d(TAG, "invoke.pushEnable.enable");
			} else if (isPushEnabled()) {
				pushManager.getPushAgent().disable(disableCallback);
				Logger.d(TAG, "invoke.pushEnable.disable");
			}
			Logger.d(TAG, "=============================");
		}
	}

	public void notifyAppStart() {
		if (pushManager.getPushAgent() != null) {
			pushManager.getPushAgent().onAppStart();
		}
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each building one.
	 */
	public static PushHelper getInstance() {
		if (instance == null) {
			synchronized (PushHelper.class) {
				if (instance == null) {
					instance = new PushHelper();
				}
			}
		}
		return instance;
	}

	private void switchPush() {
		Logger.i(TAG, "switch Push:"
				+ String.format("enabled:%s  isRegistered:%s",
						isPushEnabled(), isPushEnabled()));
		if (pushManager.getPushAgent() != null) {
			// Both operands read the same flag, so enablePush equals !isPushEnabled(): an enabled
			// state gets disabled, and a disabled one gets enabled.
			Boolean enablePush = !isPushEnabled() && !isPushEnabled();
			if (!enablePush) {
				pushManager.getPushAgent().disable(disableCallback);
			} else {
				pushManager.getPushAgent().enable(enableCallback);
			}
		}
	}

	public void printDebugInfo(String tip) {
		String appPackageName = context.getApplicationContext()
				.getPackageName();
		// Builds one multi-line report and writes it to both the app logger and the SDK logger.
		StringBuilder builder = new StringBuilder();
		builder.append("应用包名: " + appPackageName).append("\n");
		builder.append("isRegistered: " + isPushEnabled()).append("\n");
		builder.append("enabled: " + isPushEnabled()).append("\n");
		builder.append("DeviceToken: " + getDeviceToken()).append("\n");
		builder.append("SdkVersion: 3.0.6").append("\n");
		builder.append("AppVersionCode: "
				+ UmengMessageDeviceConfig.getAppVersionCode(context)).append(
				"\n");
		builder.append("AppVersionName: "
				+ UmengMessageDeviceConfig.getAppVersionName(context)).append(
				"\n");
		Logger.d(TAG, builder.toString());
		UmLog.d(TAG, builder.toString());
	}

	/**
	 * Single Toast reused by showToast, so quick successive messages replace the text of one toast
	 * instead of stacking.
	 */
	private Toast toast;

	private void addExclusiveAlias2(String aliasType, String alias) {
		if (pushManager.getPushAgent() != null) {
			// Checks run in order: empty alias, then empty alias type, then registration. Only the
			// first failing check shows a toast, and the SDK is called only when all of them pass.
			if (TextUtils.isEmpty(alias)) {
				showToast("请先输入Exclusive Alias");
			} else if (TextUtils.isEmpty(aliasType)) {
				showToast("请先输入Alias Type");
			} else {
				if (!isPushEnabled()) {
					showToast("抱歉，还未注册");
				} else {
					pushManager.getPushAgent().addExclusiveAlias(alias,
							aliasType, new ExclusiveAliasCallback(this));
				}
			}
		}
	}

	/**
	 * onLogin calls this with alias type DRARARIO and the "uid_" alias; the SDK reply goes to
	 * AliasCallback, which only logs it.
	 */
	public void addAlias2(String aliasType, String alias) {
		if (pushManager.getPushAgent() != null) {
			if (TextUtils.isEmpty(alias)) {
				showToast("请先输入Alias");
			} else if (TextUtils.isEmpty(aliasType)) {
				showToast("请先输入Alias Type");
			} else {
				if (!isPushEnabled()) {
					showToast("抱歉，还未注册");
				} else {
					pushManager.getPushAgent().addAlias(alias, aliasType,
							new AliasCallback(this));
				}
			}
		}
	}

	/**
	 * Counterpart of addAlias2 that asks the SDK to remove the alias; onLogout uses it with the
	 * same type and alias.
	 */
	public void removeAlias2(String aliasType, String alias) {
		if (pushManager.getPushAgent() != null) {
			if (TextUtils.isEmpty(alias)) {
				showToast("请先输入Alias");
			} else if (TextUtils.isEmpty(aliasType)) {
				showToast("请先输入Alias Type");
			} else {
				if (!isPushEnabled()) {
					showToast("抱歉，还未注册");
				} else {
					pushManager.getPushAgent().removeAlias(alias, aliasType,
							new RemoveAliasCallback(this));
				}
			}
		}
	}

	private void addTag(String tag) {
		if (pushManager.getPushAgent() != null) {
			if (TextUtils.isEmpty(tag)) {
				showToast("请先输入Tag");
			} else {
				if (!isPushEnabled()) {
					showToast("抱歉，还未注册");
				} else {
					// The add is asynchronous; AddTagCallback receives the reply.
					pushManager.getPushAgent().getTagManager()
							.add(new AddTagCallback(this), tag);
				}
			}
		}
	}

	private void listTags() {
		if (pushManager.getPushAgent() != null) {
			if (!isPushEnabled()) {
				showToast("抱歉，还未注册");
			} else {
				pushManager.getPushAgent().getTagManager()
						.list(new ListTagsCallback(this));
			}
		}
	}

	public void showToast(String msg) {
		if (toast == null) {
			// Toast.makeText needs a thread with a Looper, so showToast is meant to be called from
			// the main thread; later calls only change the text and show the toast again.
			toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.show();
	}

	public void uploadDeviceToken(String openOrClose) {
		String deviceToken = getDeviceToken();

		// The reply goes to PushInfoCallback, which toasts a failure message on an error or an
		// unsuccessful result.
		DrararioApi.updateUserInfo(UserManager.getInstance().getSessionToken(),
				deviceToken, PLATFORM, openOrClose, new PushInfoCallback(this));
	}

	public String getUserAlias() {
		// For example, user id 42 gives the alias "uid_42".
		return "uid_" + UserManager.getInstance().getUserId();
	}

	public void onLogin() {
		// Both calls are asynchronous, so the alias reply and the upload reply may arrive in
		// either order.
		PushHelper.getInstance().addAlias2(DRARARIO, getUserAlias());
		PushHelper.getInstance().uploadDeviceToken(LOGIN);
	}

	public void onLogout() {
		// This is the reverse of onLogin: the token upload, which reads UserManager's session
		// token at call time, is issued before the alias is removed.
		PushHelper.getInstance().uploadDeviceToken(LOGOUT);
		PushHelper.getInstance().removeAlias2(DRARARIO, getUserAlias());
	}
	
}
