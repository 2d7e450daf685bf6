/*
 * Tests the search screens under Robolectric. Each test starts a StubServer, points the host
 * setting at it and signs a fixed account in. A keyword plus the IME search action starts
 * ToyFXSearchResultActivity, which the test builds from the recorded intent and polls until its
 * list fills. One test walks from FSMain's home tab through search and a result's device picker
 * back to FSMain, moving each activity through its lifecycle by hand. Another checks that history
 * survives new search screens until a confirmed clear.
 */
package com.drarario.daily.ui;

import static com.drarario.daily.ui.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drarario.daily.AppStart;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.wifip2p.remote.RemoteScanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Search: a keyword typed in the box opens the results, which list only the effects that match;
 * the keyword is remembered until the history is cleared after a confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class ToyFXSearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(AppConfig.HOST_SETTING, server.host());
        EffectsTestSupport.signIn(RuntimeEnvironment.getApplication(), server, "13900000001");
    }

    @After
    public void tearDown() {
        System.clearProperty(AppConfig.HOST_SETTING);
        server.stop();
    }

    @Test
    public void aSearchListsOnlyTheMatchingEffects() throws Exception {
        ToyFXSearchActivity search = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        // The three hot keywords come from the server, so their arrival shows the screen's first
        // request is done.
        waitFor("the hot keywords", () -> search.mFlHotKeywords.getChildCount() == 3);

        search.mEtSearch.setText("rain");
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The started intent is only recorded, and the keyword travels in it as the title extra.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("rain", opened.getStringExtra("title"));

        ToyFXSearchResultActivity results = Robolectric.buildActivity(ToyFXSearchResultActivity.class, opened).setup().get();
        waitFor("the results", () -> !EffectsTestSupport.shownTitles(results.mRecyclerView).isEmpty());
        // The lowercase keyword still matches Rain, and no other seeded title matches, so the list
        // has a single card.
        assertEquals("[Rain]", EffectsTestSupport.shownTitles(results.mRecyclerView).toString());
    }

    /**
     * From the home tab's 搜索, a result's send-to-box picker's 设备列表 brings the main screen to
     * the front with the scan screen on top.
     */
    @Test
    public void theResultsPickersDeviceListShowsTheScanScreen() throws Exception {
        MainFragment.currentTabIndex = MainFragment.TAB_HOME;
        ActivityController<FSMain> main = AppStart.launch();
        ArrayList<View> searchButtons = new ArrayList<>();
        // The search button is found by its text; hidden views carrying the same text are dropped
        // so the tap reaches the one shown.
        main.get().getWindow().getDecorView().findViewsWithText(searchButtons, main.get().getString(R.string.s_title_search), View.FIND_VIEWS_WITH_TEXT);
        searchButtons.removeIf(view -> !view.isShown());
        searchButtons.get(0).performClick();
        ActivityController<ToyFXSearchActivity> search = Robolectric.buildActivity(ToyFXSearchActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        // Each covered screen is paused and stopped as the next opens, as Android does when an
        // activity is covered.
        main.pause().stop();
        search.get().mEtSearch.setText("rain");
        search.get().mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ActivityController<ToyFXSearchResultActivity> results = Robolectric.buildActivity(ToyFXSearchResultActivity.class,
                shadowOf(search.get()).getNextStartedActivity()).setup();
        search.pause().stop();
        waitFor("the results", () -> !EffectsTestSupport.shownTitles(results.get().mRecyclerView).isEmpty());

        EffectsTestSupport.card(results.get().mRecyclerView, "Rain").findViewById(R.id.iv_display_box).performClick();
        // iv_display_box opens the send-to-box picker, whose neutral button is the device list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // Idling lets the click's work post the intent for FSMain.
        Intent opened = shadowOf(results.get()).getNextStartedActivity();
        assertEquals(FSMain.class.getName(), opened.getComponent().getClassName());
        // FSMain is single in its task: the screens above it close and it takes the intent.
        results.pause().stop().destroy();
        search.destroy();
        // newIntent followed by restart and resume plays FSMain coming back to the front with that
        // intent, and that is when it shows the scan screen.
        main.newIntent(opened).restart().resume();
        ShadowLooper.idleMainLooper();
        // The scan fragment is looked up by its class's simple name, used as its tag.
        assertTrue(MainFragment.getInstance().getChildFragmentManager()
                .findFragmentByTag(RemoteScanFragment.class.getSimpleName()).isVisible());
        main.pause().stop().destroy();
    }

    @Test
    public void theHistoryKeepsSearchesUntilClearedAfterAConfirm() throws Exception {
        ToyFXSearchActivity search = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        waitFor("the hot keywords", () -> search.mFlHotKeywords.getChildCount() == 3);
        // A tapped hot keyword searches for it; an empty box searches for its hint, the hottest.
        search.mFlHotKeywords.getChildAt(2).performClick();
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty box searched for the hint, so the hint stayed as it was.
        assertEquals("snow", search.mEtSearch.getHint().toString());
        // Newest first: snow from the hint search, then stars from the tapped keyword, which is
        // why a later screen finds stars at index 1.
        assertEquals(2, search.mFlHistory.getChildCount());
        assertEquals("snow", ((TextView) search.mFlHistory.getChildAt(0)).getText().toString());

        // A fresh activity reloads the history, so the entries outlive the screen that made them.
        ToyFXSearchActivity again = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        assertEquals("stars", ((TextView) again.mFlHistory.getChildAt(1)).getText().toString());
        again.findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Declining the confirm keeps both entries; only the positive button clears them.
        assertEquals(2, again.mFlHistory.getChildCount());
        again.findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(0, again.mFlHistory.getChildCount());
        ToyFXSearchActivity later = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        // A later screen still finds the history empty, so the clear was stored and not only
        // shown.
        assertEquals(0, later.mFlHistory.getChildCount());
    }
}
