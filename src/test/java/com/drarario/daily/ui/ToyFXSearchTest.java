package com.drarario.daily.ui;

import static com.drarario.daily.ui.EffectsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.config.AppConfig;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        waitFor("the hot keywords", () -> search.mFlHotKeywords.getChildCount() == 3);

        search.mEtSearch.setText("rain");
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("rain", opened.getStringExtra("title"));

        ToyFXSearchResultActivity results = Robolectric.buildActivity(ToyFXSearchResultActivity.class, opened).setup().get();
        waitFor("the results", () -> !EffectsTestSupport.shownTitles(results.mRecyclerView).isEmpty());
        assertEquals("[Rain]", EffectsTestSupport.shownTitles(results.mRecyclerView).toString());
    }

    @Test
    public void theHistoryKeepsSearchesUntilClearedAfterAConfirm() throws Exception {
        ToyFXSearchActivity search = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        waitFor("the hot keywords", () -> search.mFlHotKeywords.getChildCount() == 3);
        // A tapped hot keyword searches for it; an empty box searches for its hint, the hottest.
        search.mFlHotKeywords.getChildAt(2).performClick();
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("snow", search.mEtSearch.getHint().toString());
        assertEquals(2, search.mFlHistory.getChildCount());
        assertEquals("snow", ((TextView) search.mFlHistory.getChildAt(0)).getText().toString());

        ToyFXSearchActivity again = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        assertEquals("stars", ((TextView) again.mFlHistory.getChildAt(1)).getText().toString());
        again.findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(2, again.mFlHistory.getChildCount());
        again.findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(0, again.mFlHistory.getChildCount());
        ToyFXSearchActivity later = Robolectric.buildActivity(ToyFXSearchActivity.class).setup().get();
        assertEquals(0, later.mFlHistory.getChildCount());
    }
}
