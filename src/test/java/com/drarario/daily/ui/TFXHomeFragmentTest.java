package com.drarario.daily.ui;

import static com.drarario.daily.ui.EffectsTestSupport.card;
import static com.drarario.daily.ui.EffectsTestSupport.shownTitles;
import static com.drarario.daily.ui.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.request.CurrentUserTask;
import com.drarario.daily.ui.user.PlayVideoActivity2;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The home tab's grid of effects against the stand-in server: paging, favourites, unlocking.
 */
@RunWith(RobolectricTestRunner.class)
public class TFXHomeFragmentTest {
    private static final String PHONE = "13900000002";
    private StubServer server;
    private Context context;
    private FragmentActivity host;
    private TFXHomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        context = RuntimeEnvironment.getApplication();
        EffectsTestSupport.signIn(context, server, PHONE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new TFXHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor("the first page", () -> home.videoAdapter.getItemCount() >= 6);
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void theGridShowsTheSeededEffectsAndPages() throws Exception {
        assertEquals(Arrays.asList("Snowfall", "Fireworks", "Bubbles", "Rain", "Hearts", "Ocean"),
                shownTitles(home.rvTFXHome).subList(0, 6));
        // The grid's footer asks for the next page; after the last one, no more are asked for.
        waitFor("the second page", () -> home.videoAdapter.getItemCount() == 7);
        assertEquals("Stars", shownTitles(home.rvTFXHome).get(6));
        home.a(null);
        waitFor("the end of the list", () -> !((com.github.a.a.b_2) home.rvTFXHome.getAdapter()).e());
    }

    @Test
    public void aFavouriteShowsInTheLikedEffects() throws Exception {
        card(home.rvTFXHome, "Bubbles").findViewById(R.id.iv_shoucang).performClick();
        waitFor("the favourite", () -> context.getString(R.string.tf_favorite_success).equals(ShadowToast.getTextOfLatestToast()));

        Intent liked = new Intent(context, UserFXActivity.class).putExtra("action", UserFXActivity.ACTION_LIKED);
        UserFXActivity mine = Robolectric.buildActivity(UserFXActivity.class, liked).setup().get();
        waitFor("the liked effects", () -> !shownTitles(mine.mRecyclerView).isEmpty());
        assertEquals(Arrays.asList("Bubbles"), shownTitles(mine.mRecyclerView));
    }

    @Test
    public void unlockingSpendsDiamondsAndPlaysOrElseOpensRecharge() throws Exception {
        server.rest.addDiamonds(PHONE, 12);
        card(home.rvTFXHome, "Fireworks").findViewById(R.id.iv_texiao_jiesuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("the player", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(PlayVideoActivity2.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", balance());

        card(home.rvTFXHome, "Ocean").findViewById(R.id.iv_texiao_jiesuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("recharge", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.tf_diamond_balance), ShadowToast.getTextOfLatestToast());
        assertEquals("7", balance());
    }

    private String balance() throws InterruptedException {
        final CUserInfo[] me = new CUserInfo[1];
        new CurrentUserTask(context, 9, new Me(me)).execute();
        waitFor("the account", () -> me[0] != null);
        return me[0].getDiamond_count();
    }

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
