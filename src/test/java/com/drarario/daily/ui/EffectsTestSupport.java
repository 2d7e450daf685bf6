package com.drarario.daily.ui;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.request.RegisterAction;
import com.drarario.daily.request.SendVerificationCodeTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * What the effects tests share: waiting on the main looper, and an account signed in on the
 * stand-in server as the app keeps it.
 */
final class EffectsTestSupport {

    private EffectsTestSupport() {
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("waited in vain for " + what, condition.getAsBoolean());
    }

    /** The titles of the effect cards a list shows once laid out 1080 wide and tall enough for all. */
    static List<String> shownTitles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_video_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The card of the effect with that title, among those the list shows. */
    static View card(RecyclerView list, String title) {
        shownTitles(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.tv_video_title);
            if (shown != null && shown.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Registers the phone number with the code the server sent it and signs the app in with it. */
    static void signIn(Context context, StubServer server, String phone) throws Exception {
        final Object[] answer = new Object[2];
        new SendVerificationCodeTask(new RequestCallback() {
            public void onResult(Object result, int requestId) { answer[0] = result; }
            public void onComplete(int requestId) { }
            public void onError(int requestId, String message) { answer[0] = message; }
        }, 1, context, phone, 1).execute();
        waitFor("a verification code", () -> answer[0] != null);
        String key = new JSONObject((String) answer[0]).getString("key");
        new RegisterAction(context, 2, new LoginCallback() {
            public void onUser(CUser user) { answer[1] = user; }
            public void onAccessToken(String accessToken) { }
            public void onLoginState(int state) { }
            public void onComplete(int requestId) { }
            public void onError(int requestId, String message) { answer[1] = message; }
        }, phone, key, server.rest.sentCode(phone), "secret1", "secret1").execute();
        waitFor("the account", () -> answer[1] != null);
        FileUtils.saveUser(context, (CUser) answer[1]);
    }
}
