/*
 * Lazily created singleton around a feedback agent: init builds the agent from the given context,
 * syncs it and turns on feedback push, and openFeedback then starts the feedback screen through
 * that agent. init must run before getAgent or openFeedback are used, because agent stays null
 * until then.
 */
package com.drarario.daily.logic.setting;

import android.content.Context;

import com.drarario.daily.AppContextProvider;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.push.FeedbackPush;

public class FeedbackManager {
	public static FeedbackManager getInstance() {
		if (instance == null) {
			synchronized (FeedbackManager.class) {
				if (instance == null) {
					instance = new FeedbackManager();
				}
			}
		}
		return instance;
	}

	private static final String TAG = FeedbackManager.class.getSimpleName();
	private static FeedbackManager instance;
	private Context context = AppContextProvider.getContext();
	private FeedbackAgent agent;

	private FeedbackManager() {
	}

	public FeedbackAgent getAgent() {
		return agent;
	}

	public void init(Context appContext) {
		agent = new FeedbackAgent(appContext);
		agent.sync();
		// 开启反馈推送
		agent.openFeedbackPush();
		// 友盟推送
		FeedbackPush.getInstance(context).init(false);
	}

	public void openFeedback() {
		getAgent().startFeedbackActivity();
	}
}
