/*
 * Lazily created singleton that owns the app's PushAgent. On first getInstance it fetches the
 * agent for the application context, sets debug mode from AppConfig.DEBUG and a mute duration of
 * 10 seconds, and installs PushMessageHandler and PushClickHandler. PushHelper reaches the agent
 * through getPushAgent, and register2 starts SDK registration, whose result arrives in
 * PushRegisterCallback.
 */
package com.drarario.daily.logic.push;

import android.content.Context;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.Logger;
import com.umeng.message.PushAgent;

public class PushManager {

	private static PushManager instance = null;

	private PushAgent pushAgent;
	
	/**
	 * Package-private so TrackClickTask can pass it to UTrack.
	 */
	Context context;

	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager();
				}
			}
		}
		return instance;
	}

	private PushManager() {
		// Setup runs in the constructor, so the handlers are installed before any caller can
		// obtain the agent.
		init();
	}
	
	private void init() {
		context = AppContextProvider.getContext();
		pushAgent = PushAgent.getInstance(context);
		pushAgent.setDebugMode(AppConfig.DEBUG);
		pushAgent.setMuteDurationSeconds(10);
		PushMessageHandler mPushMessageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(mPushMessageHandler);
		PushClickHandler mPushClickHandler = new PushClickHandler(this);
		pushAgent.setNotificationClickHandler(mPushClickHandler);
		Logger.d(PushHelper.TAG, "PushNotificationManager.init");
	}

	public PushAgent getPushAgent() {
		return pushAgent;
	}

	public void register2() {
		if (getPushAgent() != null) {
			// Registration is asynchronous; on success PushRegisterCallback runs
			// PushHelper.onLogin for a logged-in user.
			getPushAgent().register(new PushRegisterCallback(this));
		}
	}
	
	
}
