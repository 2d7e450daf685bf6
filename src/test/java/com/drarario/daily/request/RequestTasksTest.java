/*
 * Runs the app's request task classes against a local StubServer and reads their answers from a
 * Recorder that implements every callback interface the tasks take. call builds a task around a
 * fresh Recorder, executes it, and idles the main looper until the Recorder is marked done.
 * register and login chain tasks as the screens do: send a verification code, register with the
 * code the server issued, or log in with a password. They store the user or token with FileUtils,
 * so later tasks in the same test run as that account.
 */
package com.drarario.daily.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.CommentReplyList;
import com.drarario.daily.models.entity.NotificationsCount;
import com.drarario.daily.models.entity.TFXVideoList;

import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The request tasks against the stand-in server: accounts, replies and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTasksTest {
    private StubServer server;
    private Context context;

    /** Records what a task hands back. */
    static class Recorder implements RequestCallback, UserInfoCallback, LoginCallback {
        Object result;
        CUser user;
        CUserInfo userInfo;
        String error;
        /**
         * Set by both onComplete and onError, so call stops waiting on success and failure alike;
         * error keeps the failure's message.
         */
        boolean done;

        /**
         * Keeps the raw result, which each test casts to what its task produces, such as a JSON
         * string or a CommentReplyList.
         */
        public void onResult(Object result, int requestId) { this.result = result; }
        public void onUserInfo(CUserInfo userInfo) { this.userInfo = userInfo; }
        public void onUser(CUser user) { this.user = user; }
        public void onAccessToken(String accessToken) { }
        public void onLoginState(int state) { }
        public void onComplete(int requestId) { done = true; }
        public void onError(int requestId, String message) { error = message; done = true; }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /** Runs the task made with a new Recorder and waits for its answer, idling the main looper. */
    private static Recorder call(Function<Recorder, Task> make) throws InterruptedException {
        Recorder recorder = new Recorder();
        // The task is executed once; the loop then allows up to 1000 rounds of idling plus a 10 ms
        // sleep, at least 10 s, before failing with "no answer".
        make.apply(recorder).execute();
        for (int i = 0; i < 1000 && !recorder.done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", recorder.done);
        return recorder;
    }

    /** Registers a phone number with the code the server sent it, and keeps its token as the app does. */
    private CUser register(String phone) throws Exception {
        Recorder sent = call(r -> new SendVerificationCodeTask(r, 1, context, phone, 1));
        // The send-code answer is a JSON string whose key field must go with the code into the
        // register request.
        String key = new JSONObject((String) sent.result).getString("key");
        // server.rest.sentCode reads back the code the server issued for this phone, so
        // registration uses the right one.
        Recorder registered = call(r -> new RegisterAction(context, 2, r, phone, key, server.rest.sentCode(phone), "secret1", "secret1"));
        // Saved so tasks run after this one act as the newly registered user.
        FileUtils.saveUser(context, registered.user);
        return registered.user;
    }

    private void login(String username, String password) throws Exception {
        Recorder login = call(r -> new LoginAction(context, username, password, r, 3));
        JSONObject token = new JSONObject((String) login.result);
        // The token answer holds access_token, token_type and expires_in, and all three are
        // stored.
        FileUtils.saveToken(context, token.getString("access_token"), token.getString("token_type"), token.getInt("expires_in"));
    }

    @Test
    public void registeringTakesTheCodeThePhoneReceived() throws Exception {
        Recorder sent = call(r -> new SendVerificationCodeTask(r, 1, context, "13800000002", 1));
        String key = new JSONObject((String) sent.result).getString("key");
        // Picks one of two fixed codes, whichever differs from the one sent, so it can never
        // match.
        String wrongCode = server.rest.sentCode("13800000002").equals("0000") ? "0001" : "0000";
        Recorder registered = call(r -> new RegisterAction(context, 2, r, "13800000002", key, wrongCode, "secret1", "secret1"));
        assertNull(registered.user);
        assertTrue(registered.error.contains("verification code is wrong"));
    }

    @Test
    public void aReplyRaisesTheCommentersUnreadCount() throws Exception {
        // Two accounts in one test: the first comments, the second replies, and the first must
        // then see one unread notification.
        register("13800000004");
        call(r -> new AddCommentAction(r, context, "Lovely snow", 7, 1));
        // Registering the second phone replaces the saved user, so the calls below run as that
        // account.
        register("13800000005");
        Recorder comments = call(r -> new FindReplyListAction(context, 1, r, 8, 1));
        // The comment just added comes back as the first entry of the list.
        CommentReplyList.DataBean comment = ((CommentReplyList) comments.result).getData().get(0);
        assertEquals("Lovely snow", comment.getBody());
        call(r -> new AddReplyTask(r, context, "Thanks", 9, comment.getID()));

        Recorder replierCount = call(r -> new NotificationsRequestTask(context, 10, r));
        // The replier's own count stays 0; only the commenter, logged in again below, sees 1.
        assertEquals(0, ((NotificationsCount) replierCount.result).getUnread_count());
        // Logging in with phone and password switches the saved token back to the first account.
        login("13800000004", "secret1");
        Recorder commenterCount = call(r -> new NotificationsRequestTask(context, 10, r));
        assertEquals(1, ((NotificationsCount) commenterCount.result).getUnread_count());
    }

    @Test
    public void effectsComePageByPage() throws Exception {
        register("13800000006");
        // the home screen asks for category 9, which holds 7 effects, 6 a page
        Recorder first = call(r -> new TfxVideoListTask(context, 1, r, 1, 9));
        TFXVideoList page1 = (TFXVideoList) first.result;
        assertEquals(6, page1.getData().size());
        assertEquals(2, page1.getMeta().getPagination().getTotal_pages());
        Recorder second = call(r -> new TfxVideoListTask(context, 1, r, 2, 9));
        TFXVideoList page2 = (TFXVideoList) second.result;
        assertEquals(2, page2.getMeta().getPagination().getCurrent_page());
        // Page 2 holds the 7 - 6 = 1 effect left over, and each effect carries its author's name.
        assertEquals(1, page2.getData().size());
        assertNotNull(page2.getData().get(0).getAuthor().getName());
    }
}
