/*
 * Exercises FSMain's mine tab and the screens it opens (profile editing, notifications and
 * replies) under Robolectric, against a StubServer started for each test. Setup runs real request
 * tasks through call, which blocks until each one finishes, to register users, sign in, post
 * comments and replies and change server data. The UI is then driven by clicks and synthetic
 * touches and checked through views, toasts and started intents. mineTab, open,
 * confirmLatestDialog and closeMainScreen are static and also used by MineScreensTest. They share
 * the static main controller, so each test that opens FSMain must close it through closeMainScreen
 * before the next one starts.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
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
import com.drarario.daily.models.entity.ReplyList;
import com.drarario.daily.request.AddCommentAction;
import com.drarario.daily.request.AddReplyTask;
import com.drarario.daily.request.CurrentUserTask;
import com.drarario.daily.request.FindReplyListAction;
import com.drarario.daily.request.LoginAction;
import com.drarario.daily.request.NotificationsRequestTask;
import com.drarario.daily.request.RegisterAction;
import com.drarario.daily.request.SendVerificationCodeTask;
import com.drarario.daily.request.UpdateUserInfoTask;
import com.drarario.daily.view.DatePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import tech.gaolinfeng.imagecrop.lib.ImageCropActivity;

/**
 * The mine tab and the screens it opens (profile, notifications, replies) against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Static so that closeMainScreen, called from both test classes, can close whatever mineTab or
     * a test launched. It is null while no FSMain is open.
     */
    private static ActivityController<FSMain> main;
    private StubServer server;
    private Context context;

    /** Records what a request task hands back. */
    static class Recorder implements RequestCallback, LoginCallback, UserInfoCallback {
        Object result;
        CUser user;
        CUserInfo userInfo;
        boolean done;

        public void onResult(Object result, int requestId) { this.result = result; }
        public void onUser(CUser user) { this.user = user; }
        public void onUserInfo(CUserInfo userInfo) { this.userInfo = userInfo; }
        public void onAccessToken(String accessToken) { }
        public void onLoginState(int state) { }
        public void onComplete(int requestId) { done = true; }
        public void onError(int requestId, String message) { done = true; }
    }

    @Before
    public void setUp() throws Exception {
        // The server picks a free port, and its host must be in the property before any request
        // task builds a url.
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the requests under way finish (Volley holds back later ones for the same url until
     * then) and closes the FSMain a test opened, stopping its notification timer.
     */
    static void closeMainScreen() throws InterruptedException {
        // About 300 ms of idling lets requests already sent get their answers before the screen
        // goes. It runs even when main is null, as MineScreensTest calls it unconditionally.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        if (main != null) {
            // Walking the lifecycle down to destroy ends the screen. Nulling main keeps a second
            // call, such as tearDown after a test's own call, from closing it again.
            main.pause().stop().destroy();
            main = null;
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        closeMainScreen();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /** Idles the main looper until the condition holds (Volley answers on it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives a condition up to about ten seconds: 1000 idles with 10 ms sleeps between them, so
        // background answers can reach the looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static Recorder call(Function<Recorder, Task> make) throws InterruptedException {
        // The recorder's done flag is set on success and on error, so this returns either way and
        // callers must check result themselves.
        Recorder recorder = new Recorder();
        make.apply(recorder).execute();
        waitFor(() -> recorder.done);
        return recorder;
    }

    /** Registers a phone number with the code the server sent it; the app keeps the session. */
    private void register(String phone) throws Exception {
        Recorder sent = call(r -> new SendVerificationCodeTask(r, 1, context, phone, 1));
        String key = new JSONObject((String) sent.result).getString("key");
        // Registration needs the key from the send-code reply and the code the server recorded for
        // that phone. Saving the user switches the app's session to it.
        Recorder registered = call(r -> new RegisterAction(context, 2, r, phone, key, server.rest.sentCode(phone), "secret1", "secret1"));
        FileUtils.saveUser(context, registered.user);
    }

    private void login(String username) throws Exception {
        // Every account here shares the password "secret1". The token's value, type and lifetime
        // come from the login JSON and are saved, so later tasks run as that user.
        Recorder login = call(r -> new LoginAction(context, username, "secret1", r, 3));
        JSONObject token = new JSONObject((String) login.result);
        FileUtils.saveToken(context, token.getString("access_token"), token.getString("token_type"), token.getInt("expires_in"));
    }

    /** A comment by the first phone on effect 1, replied to by the second; returns the comment. */
    private CommentReplyList.DataBean commentRepliedBy(String commenter, String replier) throws Exception {
        register(commenter);
        // The comment goes on effect 1. The reply list for it is then read back to learn the
        // comment's id, which the reply needs.
        call(r -> new AddCommentAction(r, context, "Lovely snow", 7, 1));
        CommentReplyList.DataBean comment = ((CommentReplyList) call(r -> new FindReplyListAction(context, 1, r, 8, 1)).result).getData().get(0);
        if (replier != null) {
            // Registering the replier takes over the session, so the reply is posted as that user.
            // Logging the commenter back in makes the screens show the commenter's notification
            // about it.
            register(replier);
            call(r -> new AddReplyTask(r, context, "Thanks", 9, comment.getID()));
            login(commenter);
        }
        return comment;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Touches the list's first row: a tap, or a press held past the long-press time. */
    private static void touchFirstRow(RecyclerView list, boolean hold) {
        // The list is laid out first so the row has bounds. The touch lands at the row's centre in
        // the list's own coordinates.
        layout(list);
        View row = list.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Advancing the looper one second between down and up passes the long-press timeout,
            // so the up ends a long press rather than a tap.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private int unreadCount() throws InterruptedException {
        // Reads the unread count straight from the server, independent of what any screen shows.
        return ((NotificationsCount) call(r -> new NotificationsRequestTask(context, 0, r)).result).getUnread_count();
    }

    /** Clicks the view under root that shows the text, as the title bar's buttons have no id. */
    private static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Taps a profile row, works the edit screen it starts and hands that screen's result back. */
    private static <T extends Activity> void edit(Activity profile, View row, Class<T> screen, Consumer<T> work) {
        // Takes the intent the profile started for a result and builds the editor from it. work
        // must leave the editor finishing, or the assert fails. The editor's code and intent are
        // then handed back so the profile updates its row.
        row.performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        T editor = Robolectric.buildActivity(screen, started).setup().get();
        work.accept(editor);
        assertTrue(editor.isFinishing());
        shadowOf(profile).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** FSMain on its mine tab, the current user shown. */
    static MineFragment mineTab() throws InterruptedException {
        // Launches FSMain into the shared main field and switches to tab index 3. A nonempty
        // nickname is taken as the sign that the user's info has arrived.
        main = AppStart.launch();
        MainFragment.getInstance().switchTab(3);
        MineFragment mine = MainFragment.getInstance().mineFragment;
        waitFor(() -> mine.mConsumerNickname.length() > 0);
        return mine;
    }

    /** Taps the view and builds the screen it starts from the intent it sent. */
    static <T extends Activity> T open(View view, Class<T> screen) {
        // Clearing first ensures the intent read next is the one this click started. The class
        // check fails early if the click opened another screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The notifications screen as the mine tab opens it, its one notification listed. */
    private UserInformationActivity notifications() throws InterruptedException {
        // A fresh mine tab is opened for this. The wait expects exactly one notification, as
        // commentRepliedBy makes.
        UserInformationActivity activity = open(mineTab().mUserInformationBox, UserInformationActivity.class);
        waitFor(() -> activity.notificationItems.size() == 1);
        return activity;
    }

    static void confirmLatestDialog() {
        // Uses whichever dialog was shown last, so it must follow directly on the click that
        // opened the dialog. The idle runs the action the button triggers.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mineTabShowsTheUserAndClearsTheCache() throws Exception {
        register("13900000031");
        // The diamonds and nickname are set on the server before the tab opens, so the tab must
        // show them from its own load.
        server.rest.addDiamonds("13900000031", 60);
        call(r -> new UpdateUserInfoTask(context, 0, "Snowman", 1, "", "", r, 4));
        MineFragment mine = mineTab();
        assertEquals("60", mine.mConsumerDiamond.getRightString());
        assertEquals("Snowman", mine.mConsumerNickname.getText().toString());

        File cached = new File(context.getCacheDir(), "pictures/old.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        mine.mClearCache.performClick();
        // The tap only asks. The file survives until the dialog is confirmed, and after that the
        // whole cache dir is empty, not just the pictures folder.
        assertTrue(cached.exists());
        confirmLatestDialog();
        assertEquals(0, context.getCacheDir().listFiles().length);
    }

    @Test
    public void aMineTabOpenedAgainTakesTheRefreshAlone() throws Exception {
        register("13900000033");
        // The first tab is opened and closed, so the FSMain opened next is a second instance. The
        // server change and the refresh broadcast that follow must update that second tab's
        // nickname.
        mineTab();
        closeMainScreen();
        MineFragment mine = mineTab();
        call(r -> new UpdateUserInfoTask(context, 0, "Snowman", 1, "", "", r, 4));
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "refresh"));
        waitFor(() -> "Snowman".equals(mine.mConsumerNickname.getText().toString()));
    }

    @Test
    public void mineTabSendsAnExpiredSessionToLogin() throws Exception {
        register("13900000032");
        // A token with the value "expired" replaces the one from registration. The test passes
        // once the main screen has started LoginActivity, as seen through peekNextStartedActivity.
        FileUtils.saveToken(context, "expired", "Bearer", 3600);
        main = AppStart.launch();
        MainFragment.getInstance().switchTab(3);
        waitFor(() -> {
            Intent next = shadowOf(main.get()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void profileEditsAreSavedAndShownAgain() throws Exception {
        register("13900000041");
        MineFragment mine = mineTab();
        PersonalProfileActivity activity = open(mine.rlConsumerInfo, PersonalProfileActivity.class);
        // Waiting for the bound status means the profile's server load is done before the edits
        // begin.
        waitFor(() -> context.getString(R.string.tf_bound).equals(activity.mBindPhone.getRightString()));

        edit(activity, activity.mUsername, EditUserInfoActivity.class, editor -> {
            ((EditText) editor.findViewById(R.id.edittext_username)).setText("Snowman");
            clickText(editor.findViewById(R.id.title_bar), context.getString(R.string.tf_finish));
        });
        // The man option plus OK should come back as the man label that is checked on the reopened
        // profile.
        edit(activity, activity.mConsumerSex, EditUserSexActivity.class, editor -> {
            editor.findViewById(R.id.iv_man).performClick();
            editor.findViewById(R.id.btn_ok).performClick();
        });
        edit(activity, activity.mConsumerBirthday, SelectDateTimeActivity.class, editor -> {
            Calendar birthday = Calendar.getInstance();
            birthday.set(1990, Calendar.JANUARY, 2);
            ((DatePicker) editor.findViewById(R.id.datePicker)).init(birthday);
            editor.findViewById(R.id.textview_confirm).performClick();
        });

        // a new avatar: picked, cropped by the crop screen, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.mConsumerIcon.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectedPictureActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(context.getFilesDir(), "photo.png");
        // The parent directory of FileUtils.imageCachePath1 is created so that anything written to
        // that path has a directory.
        new File(FileUtils.imageCachePath1).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400 by 300 PNG becomes the picked photo and is handed back under the "selected"
            // extra, which starts the crop screen.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected", photo.getPath()));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        // The crop screen finishes with RESULT_OK on setup alone, with no user input.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // the phone's media store, where the screen files the cropped picture
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(activity.getContentResolver()).registerOutputStream(android.net.Uri.parse(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new java.io.ByteArrayOutputStream());
        // The icon id is read before the crop result goes back. A change in it marks the avatar
        // upload as done.
        int oldIconId = FileUtils.getIconId(context);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> FileUtils.getIconId(context) != oldIconId);

        // Saving finishes the profile. The mine tab then shows the new nickname, and a reopened
        // profile shows all three edits loaded anew.
        clickText(activity.findViewById(R.id.title_bar), context.getString(R.string.tf_save));
        waitFor(activity::isFinishing);

        waitFor(() -> "Snowman".equals(mine.mConsumerNickname.getText().toString()));
        PersonalProfileActivity again = open(mine.rlConsumerInfo, PersonalProfileActivity.class);
        waitFor(() -> "Snowman".equals(again.mUsername.getRightString()));
        assertEquals(context.getString(R.string.tf_sex_man), again.mConsumerSex.getRightString());
        assertEquals("1990-01-02", again.mConsumerBirthday.getRightString());
        Recorder me = call(r -> new CurrentUserTask(context, 0, r));
        // the cropped picture (a JPEG; the one picked was a PNG)
        try (java.io.InputStream in = new java.net.URL(me.userInfo.getAvatar()).openStream()) {
            // 0xFF 0xD8 starts every JPEG file, so the avatar url serves the cropped output rather
            // than the picked PNG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void notificationOfAReplyIsListedOpenedAndDeleted() throws Exception {
        CommentReplyList.DataBean comment = commentRepliedBy("13900000051", "13900000052");
        UserInformationActivity activity = notifications();
        layout(activity.recyclerView);
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("回复了你", text(row, R.id.comment_item_content));
        // The tip is visible while the notification is still unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tab_tip).getVisibility());

        touchFirstRow(activity.recyclerView, false);
        Intent replies = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReplyActivity.class.getName(), replies.getComponent().getClassName());
        // A tap opens ReplyActivity for a result, passing the comment's id as replyId.
        assertEquals(comment.getID(), replies.getIntExtra("replyId", 0));
        // the user reads the replies while the tap marks the notification read on the server
        for (int i = 0; i < 100 && unreadCount() > 0; i++) { }
        // The empty loop polls the server up to 100 times until the mark-read request has landed.
        assertEquals(0, unreadCount());
        // Returning from the reply screen reloads the list. The same row then comes back marked
        // read, with its tip gone.
        shadowOf(activity).receiveResult(replies, Activity.RESULT_CANCELED, null);
        waitFor(() -> activity.notificationItems.size() == 1 && activity.notificationItems.get(0).isRead_at());
        layout(activity.recyclerView);
        assertEquals(View.GONE, activity.recyclerView.getChildAt(0).findViewById(R.id.tab_tip).getVisibility());

        // A held press asks to delete. Confirming removes the notification and shows the deletion
        // toast.
        touchFirstRow(activity.recyclerView, true);
        confirmLatestDialog();
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && activity.notificationItems.isEmpty());
    }

    @Test
    public void replyIsPostedAndListedButAnEmptyOneIsRefused() throws Exception {
        commentRepliedBy("13900000061", "13900000062");
        UserInformationActivity notifications = notifications();
        touchFirstRow(notifications.recyclerView, false);
        Intent intent = shadowOf(notifications).getNextStartedActivityForResult().intent;
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        ExpandableListAdapter replies = activity.expandableListView.getExpandableListAdapter();
        // One group at first: the reply that commentRepliedBy posted.
        waitFor(() -> replies.getGroupCount() == 1);
        assertEquals("Lovely snow", activity.mCommentContent.getText().toString());

        activity.mComment.setText("   ");
        // Blank text is refused with the empty-reply toast, after a single idle.
        activity.mUserComment.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        activity.mComment.setText("Me too");
        activity.mUserComment.performClick();
        waitFor(() -> replies.getGroupCount() == 2);
        // Group 0 is the newest reply, and its view is built straight from the adapter without
        // laying out the list.
        View row = replies.getGroupView(0, false, null, new FrameLayout(activity));
        assertEquals("Me too", text(row, R.id.comment_item_content));
        assertEquals("", activity.mComment.getText().toString());

        // Six replies fill a page; a tap on the last one shown brings the next page.
        for (int i = 3; i <= 7; i++) {
            // With two replies already there, posts 3 to 7 make seven on the server. Each wait
            // checks that the newest is first, yet the list holds a single page of six.
            activity.mComment.setText("reply " + i);
            activity.mUserComment.performClick();
            String posted = "reply " + i;
            waitFor(() -> posted.equals(((ReplyList.DataBean) replies.getGroup(0)).getBody()));
        }
        assertEquals(6, replies.getGroupCount());
        // Position 5 is the sixth and last row shown. Clicking it loads the next page, giving 7
        // groups.
        activity.expandableListView.performItemClick(null, 5, 0);
        waitFor(() -> replies.getGroupCount() == 7);
        // A reply posted then shows the first page again.
        activity.mComment.setText("reply 8");
        activity.mUserComment.performClick();
        waitFor(() -> "reply 8".equals(((ReplyList.DataBean) replies.getGroup(0)).getBody()));
        // After a post the list holds only the first page again, six groups with the new reply on
        // top.
        assertEquals(6, replies.getGroupCount());
    }
}
