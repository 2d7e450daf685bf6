// Stand-in for the Umeng feedback SDK's reply push (not served by a registry): with no feedback
// server there are no replies to push, so there is nothing to set up.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
    private static FeedbackPush instance;

    private FeedbackPush() {
    }

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(boolean debug) {
    }
}
