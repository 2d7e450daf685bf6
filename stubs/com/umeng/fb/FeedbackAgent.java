// Stand-in for the Umeng feedback SDK (not served by a registry). There is no feedback server
// here: the conversation is kept in the app's preferences, sync has nothing to fetch, and
// startFeedbackActivity opens FeedbackActivity, where the user writes and sends feedback.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Nothing to fetch: the stored conversation is all there is. */
    public void sync() {
    }

    /** No server, so no replies to push. */
    public void openFeedbackPush() {
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }
}
