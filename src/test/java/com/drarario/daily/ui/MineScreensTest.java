/*
 * Drives the personal-centre screens end to end under Robolectric against a StubServer started for
 * each test, whose host the app reads from the AppConfig.HOST_SETTING system property. Each
 * scenario registers a phone number through real request tasks and saves the returned user so that
 * the app has a session. It then opens screens through MineTabTest's mineTab and open helpers,
 * clicks their views, and asserts on toasts, result codes and list rows. Network answers arrive on
 * the main looper, so waitFor idles it in a loop until a condition holds. tearDown closes any
 * FSMain through MineTabTest before it stops the server.
 */
package com.drarario.daily.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.models.entity.CUser;
import com.drarario.daily.request.LoginAction;
import com.drarario.daily.request.RegisterAction;
import com.drarario.daily.request.SendVerificationCodeTask;
import com.drarario.daily.callback.LoginCallback;
import com.drarario.daily.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The personal-centre screens against the stand-in server: nickname edit, and from the mine tab the
 * phone bind, recharge and shared videos.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Created in setUp and stopped in tearDown. Tests also read sent codes from it and credit
     * diamonds through its rest handle.
     */
    private StubServer server;
    private Context context;

    /** Records what a request task hands back. */
    static class Recorder implements RequestCallback, LoginCallback {
        Object result;
        CUser user;
        boolean done;

        public void onResult(Object result, int requestId) { this.result = result; }
        public void onUser(CUser user) { this.user = user; }
        public void onAccessToken(String accessToken) { }
        public void onLoginState(int state) { }
        public void onComplete(int requestId) { done = true; }
        public void onError(int requestId, String message) { done = true; }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and host() gives the address it got. The
        // property must be set before any task builds a url.
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The order matters. Pending requests get their answers and the main screen closes while
        // the server still answers, and the property is cleared so that the next test sets its own
        // host.
        MineTabTest.closeMainScreen();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    /** Idles the main looper until the condition holds (Volley answers on it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of about 10 ms each, so a condition gets roughly ten seconds. The
        // sleep gives the network thread time to post its answer before the next idle.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final answer queued, and then the assert fails with
        // "timed out" if the condition still does not hold.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Builds the task with a fresh Recorder as its callback, starts it, and blocks until it
     * finishes either way. Callers cast result themselves; here it is the JSON String these tasks
     * return.
     */
    private static Recorder call(Function<Recorder, Task> make) throws InterruptedException {
        Recorder recorder = new Recorder();
        make.apply(recorder).execute();
        waitFor(() -> recorder.done);
        return recorder;
    }

    /** Registers a phone number with the code the server sent it; the app keeps the session. */
    private void register(String phone) throws Exception {
        // The send-code reply carries a key that registration needs along with the code. The code
        // itself is read back from the server by phone number.
        Recorder sent = call(r -> new SendVerificationCodeTask(r, 1, context, phone, 1));
        String key = new JSONObject((String) sent.result).getString("key");
        Recorder registered = call(r -> new RegisterAction(context, 2, r, phone, key, server.rest.sentCode(phone), "secret1", "secret1"));
        // With this user saved, later screens act as signed in.
        FileUtils.saveUser(context, registered.user);
    }

    private static void layout(View view) {
        // An exact 1080 by 1920 pass makes a RecyclerView create and place its rows, so getChildAt
        // returns views whose text can be read. Callers repeat it after each data change.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows the text, as the title bar's buttons have no id. */
    private static void clickText(View root, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        // get(0) throws if no view under root shows the label, so a renamed button fails here.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void nicknameOfFewerThanThreeCharactersIsRefused() {
        // The extras pick the nickname form of the edit screen and seed the field with the current
        // name.
        Intent intent = new Intent(context, EditUserInfoActivity.class)
                .putExtra("flag", "userName").putExtra("content", "Ann");
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.edittext_username);
        assertEquals("Ann", name.getText().toString());

        // This is four characters with the spaces but two without, and it is refused: the screen
        // stays open and shows the nickname toast.
        name.setText(" ab ");
        clickText(activity.findViewById(R.id.title_bar), context.getString(R.string.tf_finish));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.tf_toast_edit_nickname), ShadowToast.getTextOfLatestToast());

        name.setText("Annabel");
        clickText(activity.findViewById(R.id.title_bar), context.getString(R.string.tf_finish));
        // Finishing is checked with no looper idle in between, and the new name comes back under
        // the "result" extra with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Annabel", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void phoneIsBoundWithTheCodeItWasSent() throws Exception {
        // The bind screen is reached from the profile's bind row after its confirm dialog. It is
        // then built from the intent the profile started.
        register("13900000004");
        PersonalProfileActivity profile = MineTabTest.open(MineTabTest.mineTab().rlConsumerInfo, PersonalProfileActivity.class);
        profile.mBindPhone.performClick();
        MineTabTest.confirmLatestDialog();
        Intent bind = shadowOf(profile).getNextStartedActivityForResult().intent;
        ResetBindPhoneActivity activity = Robolectric.buildActivity(ResetBindPhoneActivity.class, bind).setup().get();
        activity.mEtPhoneNumber.setText("13900000044");
        // a reset before any code was sent
        activity.mEditCode.setText("123456");
        // A filled number and code are enough to enable reset. Yet with no code sent for that
        // number, the screen shows the mismatch toast.
        assertTrue(activity.mTvReset.isEnabled());
        activity.mTvReset.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.tf_number_mismatch), ShadowToast.getTextOfLatestToast());
        activity.mSendCode.performClick();
        // The send button's label turns into a countdown ending in that suffix once the request
        // has gone through.
        waitFor(() -> activity.mSendCode.getText().toString().endsWith("秒重试"));

        // Picks a six-digit code sure to differ from the one sent. For example, if "000000" was
        // sent it uses "000001". The server must then refuse it with the code-error toast, and the
        // screen stays open.
        activity.mEditCode.setText(server.rest.sentCode("13900000044").equals("000000") ? "000001" : "000000");
        activity.mTvReset.performClick();
        waitFor(() -> context.getString(R.string.tf_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity.mEditCode.setText(server.rest.sentCode("13900000044"));
        assertTrue(activity.mTvReset.isEnabled());
        activity.mTvReset.performClick();
        waitFor(activity::isFinishing);
        // Result code 4 is what the profile is fed back, and receiving it there brings up the
        // binding-success toast.
        assertEquals(4, shadowOf(activity).getResultCode());
        shadowOf(profile).receiveResult(bind, 4, null);
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.tf_binding_success), ShadowToast.getTextOfLatestToast());
        // the account now signs in with the new number
        Recorder login = call(r -> new LoginAction(context, "13900000044", "secret1", r, 3));
        assertTrue(new JSONObject((String) login.result).has("access_token"));
    }

    /** What WeChat sends back to the app's pay entry when its payment screen closes. */
    private WXPayEntryActivity deliverPayResult(int errCode) {
        // Packs the response into a Bundle and sends it through MMessageActV2 to this app's pay
        // entry activity. Robolectric records the start instead of running it, so the activity is
        // built from the recorded intent and handles the result during setup.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }

    @Test
    public void rechargeShowsTheOptionsAndTheBalanceOnlyAsTheServerSays() throws Exception {
        register("13900000001");
        RechargeActivity activity = MineTabTest.open(MineTabTest.mineTab().mConsumerDiamond, RechargeActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_recharge);
        // the balance row and the three diamond packs of the seed
        waitFor(() -> list.getAdapter().getItemCount() == 4 && !activity.mRefreshlayout.isRefreshing());
        // Row 0 is the balance and rows 1 to 3 are the packs, so child 2 is the second pack.
        layout(list);
        assertEquals("0", text(list, R.id.tv_remaining_diamond));
        assertEquals("300", text(list.getChildAt(2), R.id.tv_diamond_count));

        // Tapping a pack's price starts an order. The pay entry then finishes, and the recharge
        // screen reloads.
        list.getChildAt(2).findViewById(R.id.tv_option_price).performClick();
        ShadowLooper.idleMainLooper();
        // WeChat reports its payment screen closed with success, but the server's order is unpaid
        assertTrue(deliverPayResult(BaseResp.ErrCode.ERR_OK).isFinishing());
        waitFor(() -> !activity.mRefreshlayout.isRefreshing());
        layout(list);
        // The balance stays 0 because it follows the server, not the pay result.
        assertEquals("0", text(list, R.id.tv_remaining_diamond));

        // Crediting 300 on the server and delivering another success makes the reload show 300.
        server.rest.addDiamonds("13900000001", 300);
        deliverPayResult(BaseResp.ErrCode.ERR_OK);
        waitFor(() -> !activity.mRefreshlayout.isRefreshing());
        layout(list);
        assertEquals("300", text(list, R.id.tv_remaining_diamond));
    }

    @Test
    public void sharedVideoIsPostedListedAndDeleted() throws Exception {
        register("13900000003");
        MineFragment mine = MineTabTest.mineTab();
        ShareVideoActivity share = MineTabTest.open(mine.mShareVideo, ShareVideoActivity.class);
        // The content field just takes the path text. Success is seen as the posted toast followed
        // by an emptied title field.
        share.mVideoTitle.setText("Snow day");
        share.mVideoContent.setText("/sdcard/DCIM/snow.mp4");
        share.mVideoCommit.performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", share.mVideoTitle.getText().toString());

        ShareVideoListActivity activity = MineTabTest.open(mine.mShareVideoList, ShareVideoListActivity.class);
        RecyclerView list = activity.pullToRecyclerView;
        // The list screen loads from the server, so it holds the one video posted above.
        waitFor(() -> activity.videoList.size() == 1);
        layout(list);
        assertEquals("Snow day", text(list.getChildAt(0), R.id.tv_video_title));
        assertEquals("/sdcard/DCIM/snow.mp4", text(list.getChildAt(0), R.id.tv_video_content));

        list.getChildAt(0).findViewById(R.id.tv_video_delete).performClick();
        // Deleting the only row empties videoList, and the empty view is shown in the list's
        // place.
        waitFor(() -> activity.mEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.videoList.size());
    }
}
