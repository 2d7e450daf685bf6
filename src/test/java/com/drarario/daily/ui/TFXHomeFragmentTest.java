/*
 * Drives FSMain's home tab under Robolectric. Each test starts a StubServer, points the app's host
 * setting at it, signs a fixed number in, launches on the home tab and waits for the first six
 * cards. Tests tap cards, hearts, unlock buttons and dialogs, then poll with waitFor until the
 * asynchronous replies show up in adapters, toasts or recorded intents. Robolectric only records a
 * started activity, so each test builds the next screen itself from that intent. The diamond
 * balance is read back through CurrentUserTask and the Me callback. Teardown drains the main
 * looper, then destroys the activity, and only then stops the server.
 */
package com.drarario.daily.ui;

import static com.drarario.daily.ui.EffectsTestSupport.card;
import static com.drarario.daily.ui.EffectsTestSupport.shownTitles;
import static com.drarario.daily.ui.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.CommentReplyList;
import com.drarario.daily.request.CurrentUserTask;
import com.drarario.daily.ui.user.PlayGifActivity2;
import com.drarario.daily.ui.user.PlayVideoActivity2;
import com.drarario.daily.view.GifTouchImageView;
import com.drarario.daily.view.VideoZoomView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Arrays;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The home tab's grid of effects, as FSMain shows it, against the stand-in server: paging,
 * favourites, unlocking, an effect's detail with its comments, a category picked in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class TFXHomeFragmentTest {
    /**
     * Account used by every test here; the unlock tests top up diamonds for this same number, so
     * it must match the one passed to signIn.
     */
    private static final String PHONE = "13900000002";
    private StubServer server;
    private Context context;
    private ActivityController<FSMain> controller;
    private FSMain host;
    private TFXHomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Set before AppStart.launch, since the first page is requested during launch; tearDown
        // clears it again so it does not carry into other test classes.
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        context = RuntimeEnvironment.getApplication();
        EffectsTestSupport.signIn(context, server, PHONE);
        // currentTabIndex is static, so it is set before launch to make the home tab the one
        // shown, and a value left by another test would otherwise carry over.
        MainFragment.currentTabIndex = MainFragment.TAB_HOME;
        controller = AppStart.launch();
        host = controller.get();
        // homeFragment is reached through the static MainFragment instance, which only exists once
        // launch has run.
        home = MainFragment.getInstance().homeFragment;
        // Six or more items mean the first page has arrived; every test relies on the six seeded
        // titles being bound.
        waitFor("the first page", () -> home.videoAdapter.getItemCount() >= 6);
    }

    @After
    public void tearDown() throws Exception {
        // The requests still under way are let finish before the activity and the server go.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of idling with 10 ms sleeps give late replies about 300 ms to post
            // their results before the activity they would touch is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void theGridShowsTheSeededEffectsAndPages() throws Exception {
        // The first page holds exactly these six titles in this order; subList is used because the
        // footer may already have brought in a seventh.
        assertEquals(Arrays.asList("Snowfall", "Fireworks", "Bubbles", "Rain", "Hearts", "Ocean"),
                shownTitles(home.rvTFXHome).subList(0, 6));
        // The grid's footer asks for the next page; after the last one, no more are asked for.
        waitFor("the second page", () -> home.videoAdapter.getItemCount() == 7);
        assertEquals("Stars", shownTitles(home.rvTFXHome).get(6));
        home.a(null);
        waitFor("the end of the list", () -> !((com.github.a.a.b_2) home.rvTFXHome.getAdapter()).e());
    }

    @Test
    public void aFavouriteTogglesAndShowsInTheLikedEffects() throws Exception {
        // iv_shoucang is the heart on the Bubbles card; its selected state flips at once on click,
        // before any reply, which the next assertion relies on.
        View heart = card(home.rvTFXHome, "Bubbles").findViewById(R.id.iv_shoucang);
        heart.performClick();
        assertTrue(heart.isSelected());
        // The success toast shows that the favourite reached the server, and the liked list is
        // only opened after that.
        waitFor("the favourite", () -> context.getString(R.string.tf_favorite_success).equals(ShadowToast.getTextOfLatestToast()));

        Intent liked = new Intent(context, UserFXActivity.class).putExtra("action", UserFXActivity.ACTION_LIKED);
        // With ACTION_LIKED the screen lists the account's favourites, which arrive after setup,
        // hence the wait for a non-empty list.
        UserFXActivity mine = Robolectric.buildActivity(UserFXActivity.class, liked).setup().get();
        waitFor("the liked effects", () -> !shownTitles(mine.mRecyclerView).isEmpty());
        assertEquals(Arrays.asList("Bubbles"), shownTitles(mine.mRecyclerView));

        View likedHeart = card(mine.mRecyclerView, "Bubbles").findViewById(R.id.iv_shoucang);
        // A card in the liked list comes up already selected, and clicking it there cancels the
        // favourite, which the cancel toast confirms.
        assertTrue(likedHeart.isSelected());
        likedHeart.performClick();
        waitFor("the favourite's end", () -> context.getString(R.string.tf_favorite_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the "Rain" card and opens the detail screen it starts. */
    private TFXVideoDetailsActivity openRainDetail() throws Exception {
        // Clicking the title only records the intent for the detail screen, so the activity is
        // built from that recorded intent.
        card(home.rvTFXHome, "Rain").findViewById(R.id.tv_video_title).performClick();
        TFXVideoDetailsActivity detail = Robolectric.buildActivity(TFXVideoDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor("the detail", () -> "Rain".equals(detail.mVideoTitle.getText().toString()));
        return detail;
    }

    @Test
    public void aCardOpensItsDetailWhichTakesACommentButNotAnEmptyOneAndAReplyToIt() throws Exception {
        TFXVideoDetailsActivity detail = openRainDetail();
        // The same adapter object is read in every later wait, so these checks depend on the list
        // keeping this adapter across reloads.
        ExpandableListAdapter comments = detail.expandableListView.getExpandableListAdapter();

        // Whitespace alone counts as empty; the check runs before any request, so a single idle of
        // the main looper is enough for the toast.
        detail.mComment.setText("  ");
        detail.mUserComment.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        detail.mComment.setText("Lovely rain");
        detail.mUserComment.performClick();
        // A new server starts Rain with no comments, so one group after posting is the new
        // comment, and the count label reads 1.
        waitFor("the comment", () -> comments.getGroupCount() == 1);
        assertEquals("1", detail.mCommentCount.getText().toString());

        // A tap on the comment turns the send button into a reply to it.
        detail.expandableListView.performItemClick(null, 0, 0);
        // The hint changing to a reply prefix shows the next send is a reply to this comment
        // rather than a new comment.
        assertTrue(detail.mComment.getHint().toString().startsWith("回复 "));
        detail.mComment.setText("Thanks");
        detail.mUserComment.performClick();
        // The reply lands as the comment's child, so the group count stays at 1.
        waitFor("the reply", () -> comments.getGroupCount() == 1 && comments.getChildrenCount(0) == 1);

        // A long press deletes the only comment, and the empty list says so.
        detail.expandableListView.getOnItemLongClickListener().onItemLongClick(detail.expandableListView, null, 0, 0);
        waitFor("the deletion", () -> comments.getGroupCount() == 0);
        assertEquals(View.VISIBLE, detail.mEmptyView.getVisibility());
    }

    /** Six comments fill a page: the seventh and eighth come on page 2, which the detail loads too. */
    @Test
    public void aPostOrADeleteAfterTheSecondCommentPageShowsBothPagesAgain() throws Exception {
        TFXVideoDetailsActivity detail = openRainDetail();
        ExpandableListAdapter comments = detail.expandableListView.getExpandableListAdapter();
        // Each post waits for its own count before the next is sent, so the comments reach the
        // server one at a time and in order; eight of them span two pages.
        for (int i = 1; i <= 8; i++) {
            detail.mComment.setText("comment " + i);
            detail.mUserComment.performClick();
            final int count = i;
            waitFor("comment " + i, () -> comments.getGroupCount() == count);
        }
        // Newest first: comment 8 heads the list.
        assertEquals("comment 8", ((CommentReplyList.DataBean) comments.getGroup(0)).getBody());

        // The newest comment, the first shown, is the one deleted.
        detail.expandableListView.getOnItemLongClickListener().onItemLongClick(detail.expandableListView, null, 0, 0);
        // Seven left after deleting comment 8 means the reload brought page 2 back too: page 1
        // gives 6 and page 2 gives 1, while page 1 alone would show 6.
        waitFor("the deletion", () -> comments.getGroupCount() == 7);
        assertEquals("comment 7", ((CommentReplyList.DataBean) comments.getGroup(0)).getBody());
        // Comment 1, the oldest, comes from page 2 and sits last, at index 6.
        assertEquals("comment 1", ((CommentReplyList.DataBean) comments.getGroup(6)).getBody());
    }

    @Test
    public void aCategoryPickedInTheDrawerFillsTheGrid() throws Exception {
        // The grid's footer asks for the next page of the list it shows; that is let end first.
        shownTitles(home.rvTFXHome);
        // Seven items mean the footer's second-page request has finished, so its reply cannot land
        // on top of the category's list.
        waitFor("the second page", () -> home.videoAdapter.getItemCount() == 7);
        LinearLayout categories = host.findViewById(R.id.category_list);
        // The drawer's categories come from the server, so their two rows are awaited before the
        // second one is picked.
        waitFor("the categories", () -> categories.getChildCount() == 2);
        categories.getChildAt(1).performClick();
        // The grid is replaced, not appended to: it holds exactly the category's two effects.
        waitFor("the category's effects", () -> shownTitles(home.rvTFXHome).equals(Arrays.asList("Autumn leaves", "Spring bloom")));
    }

    @Test
    public void unlockingSpendsDiamondsAndPlaysOrElseOpensRecharge() throws Exception {
        // With 12 diamonds, Fireworks leaves 7, so it costs 5; Ocean then fails with 7, so it
        // costs more than 7.
        server.rest.addDiamonds(PHONE, 12);
        card(home.rvTFXHome, "Fireworks").findViewById(R.id.iv_texiao_jiesuo).performClick();
        // The confirm dialog's positive button sends the unlock.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("the player", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(PlayVideoActivity2.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", balance());

        card(home.rvTFXHome, "Ocean").findViewById(R.id.iv_texiao_jiesuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("recharge", () -> shadowOf(host).peekNextStartedActivity() != null);
        // With too few diamonds, RechargeActivity opens with a balance toast, and the balance
        // stays at 7.
        assertEquals(RechargeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.tf_diamond_balance), ShadowToast.getTextOfLatestToast());
        assertEquals("7", balance());
    }

    @Test
    public void theZoomBarScalesTheGifAndTheVideoAndResetUndoesIt() throws Exception {
        // Snowfall opens the GIF player without a confirm dialog, so no diamonds are needed here.
        card(home.rvTFXHome, "Snowfall").findViewById(R.id.iv_texiao_jiesuo).performClick();
        waitFor("the GIF player", () -> shadowOf(host).peekNextStartedActivity() != null);
        Activity gifPlayer = Robolectric.buildActivity(PlayGifActivity2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GifTouchImageView gif = (GifTouchImageView) ((ViewGroup) gifPlayer.findViewById(R.id.play_gif_box)).getChildAt(0);
        ((SeekBar) gifPlayer.findViewById(R.id.progress_seek_bar)).setProgress(75);
        // Progress 75 gives a zoom of 1.5, and reset brings it back to 1.
        assertEquals(1.5f, gif.getCurrentZoom(), 0.001f);
        gifPlayer.findViewById(R.id.reset_view).performClick();
        assertEquals(1f, gif.getCurrentZoom(), 0.001f);
        gifPlayer.findViewById(R.id.close_gif_iv).performClick();

        // Five diamonds cover the Fireworks cost of 5 seen in the unlock test.
        server.rest.addDiamonds(PHONE, 5);
        // Robolectric's MediaPlayer shadow needs media info for a data source before it can
        // prepare it; here every source gets 3000 ms of length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        card(home.rvTFXHome, "Fireworks").findViewById(R.id.iv_texiao_jiesuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("the video player", () -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<PlayVideoActivity2> video = Robolectric.buildActivity(PlayVideoActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup();
        VideoZoomView player = (VideoZoomView) video.get().findViewById(R.id.video_player);
        // The TextureView only exists once playback has started, so the wait comes before it is
        // read.
        waitFor("the video playing", () -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        TextureView picture = (TextureView) player.textureViewContainer.getChildAt(0);
        ((SeekBar) video.get().findViewById(R.id.progress_seek_bar)).setProgress(75);
        float[] values = new float[9];
        // The video's zoom lives in the TextureView's transform: at progress 75 both axes read
        // 1.5, and reset turns it back into the identity.
        picture.getTransform(null).getValues(values);
        assertEquals(1.5f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(1.5f, values[Matrix.MSCALE_Y], 0.001f);
        video.get().findViewById(R.id.reset_view).performClick();
        assertTrue(picture.getTransform(null).isIdentity());
        // This player is destroyed here because tearDown only closes FSMain.
        video.pause().stop().destroy();
    }

    /**
     * Runs CurrentUserTask and blocks in waitFor until the callback has filled the array; the
     * balance comes back as a string, which is how the assertions compare it.
     */
    private String balance() throws InterruptedException {
        // A one-element array lets the callback and the waitFor lambda share the result, which a
        // plain local could not do.
        final CUserInfo[] me = new CUserInfo[1];
        new CurrentUserTask(context, 9, new Me(me)).execute();
        waitFor("the account", () -> me[0] != null);
        return me[0].getDiamond_count();
    }

    /**
     * Only onUserInfo does anything: it stores the account in the shared slot. A failed request
     * leaves the slot null, and balance keeps waiting.
     */
    static class Me implements RequestCallback, UserInfoCallback {
        final CUserInfo[] me;

        Me(CUserInfo[] me) {
            this.me = me;
        }

        public void onUserInfo(CUserInfo userInfo) { me[0] = userInfo; }
        public void onResult(Object result, int requestId) { }
        public void onComplete(int requestId) { }
        public void onError(int requestId, String message) { }
    }
}
