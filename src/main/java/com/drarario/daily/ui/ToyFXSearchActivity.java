/*
 * Runs the search screen. onCreate binds views, registers on EventBus, wires the box's editor
 * action and text watcher, and starts two requests whose results reach onResult by request id.
 * Typing filters allTitles into matchedTitles for the title list. A search event puts its keyword
 * first in a JSON history kept in SharedPreferences, redraws the history tags and opens the result
 * screen. History tags and hot keywords are plain TextViews built by addTag.
 */
package com.drarario.daily.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.models.entity.HotKeywords;
import com.drarario.daily.request.RequestAllKeywordsAction;
import com.drarario.daily.request.RequestHotKeywordsAction;
import com.drarario.daily.util.Logger;
import com.drarario.daily.wrapper.StringHolder;
import com.drarario.daily.wrapper.StringWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页: the search box, the past searches (cleared after a confirm), the hot keywords and, while
 * typing, the effects' titles that match. A search, from the box (StringWrapper) or from a tapped
 * keyword or title (StringHolder), arrives here over EventBus, is remembered and opens
 * ToyFXSearchResultActivity for that keyword.
 */
public class ToyFXSearchActivity extends BaseFragmentActivity implements RequestCallback {
    private static final String TAG = "ToyFXSearchActivity";
    /**
     * These request ids decide which branch of onResult handles a result, so they must differ.
     */
    private static final int REQUEST_HOT_KEYWORDS = 0;
    private static final int REQUEST_ALL_KEYWORDS = 1;
    /**
     * The history is stored as one JSON array string under this key in its own preferences file.
     */
    private static final String PREFS_SEARCH = "toyfx_search";
    private static final String KEY_HISTORY = "history";
    /**
     * This limits how many entries are written; with 10 stored, a new keyword pushes out the
     * oldest.
     */
    private static final int MAX_HISTORY = 10;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_search_titles)
    RecyclerView mRvTitles;
    @BindView(R.id.ll_search_keywords)
    LinearLayout mLlKeywords;
    @BindView(R.id.fl_history)
    LinearLayout mFlHistory;
    @BindView(R.id.fl_hot_keywords)
    LinearLayout mFlHotKeywords;
    /**
     * This is the last keyword searched, set just before the result screen opens.
     */
    String keyword;

    /**
     * This is filled only from the all-keywords result, so text typed before that result arrives
     * matches nothing.
     */
    private final List<String> allTitles = new ArrayList<>();
    /**
     * The adapter and SearchTitleClickListener both read this list by position, so it is cleared
     * and refilled in place rather than replaced.
     */
    final List<String> matchedTitles = new ArrayList<>();
    private TFXSearchKeyWorsdsAdapter titlesAdapter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toyfx_search);
        // The bound views are null until this call, so it must come before the listener and
        // adapter setup below.
        unbinder = ButterKnife.bind(this);
        // The onEventMainThread methods receive the search events from this call until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        mEtSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        mEtSearch.addTextChangedListener(new SearchKeywordWatcher(this));
        titlesAdapter = new TFXSearchKeyWorsdsAdapter(this, matchedTitles);
        titlesAdapter.setItemClickListener(new SearchTitleClickListener(this));
        mRvTitles.setLayoutManager(new LinearLayoutManager(this));
        mRvTitles.setAdapter(titlesAdapter);

        // Stored history is shown at once, while the hot keywords and titles wait for their
        // requests.
        showHistory();
        // Both requests report to this activity's onResult, each under its own id.
        new RequestHotKeywordsAction(this, REQUEST_HOT_KEYWORDS, this).execute();
        new RequestAllKeywordsAction(this, REQUEST_ALL_KEYWORDS, this).execute();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbind means no later search event reaches views that are already
        // null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The binding's three button listeners land here, one case for each button id.
     */
    final void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_clear:
                // Emptying the box triggers the text watcher, and showMatchingTitles with an empty
                // text hides the titles and shows the keywords again.
                mEtSearch.setText("");
                break;
            case R.id.tv_clear_history:
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
                builder.setMessageRes(R.string.tf_clear_search_history);
                builder.setPositiveButtonRes(R.string.tf_confirm, new ClearHistoryConfirmListener(this));
                builder.setNegativeButtonRes(R.string.tf_cancel, new ClearHistoryCancelListener(this));
                builder.create().show();
                break;
        }
    }

    /** A search typed in the box (or its hint, when the box is empty). */
    public void onEventMainThread(StringWrapper event) {
        search(event.getText());
    }

    /** A tapped keyword or title. */
    public void onEventMainThread(StringHolder event) {
        search(event.getText());
    }

    private void search(String text) {
        // Null or empty text is ignored: nothing is saved and no screen opens.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        keyword = text;
        // Saving before showHistory makes the new keyword appear as the first tag.
        saveHistory(text);
        showHistory();
        Intent intent = new Intent(this, ToyFXSearchResultActivity.class);
        // The result screen receives the keyword under the "title" extra.
        intent.putExtra("title", text);
        startActivity(intent);
    }

    /** Titles containing the text, case aside; an empty text shows the keywords again. */
    final void showMatchingTitles(String text) {
        matchedTitles.clear();
        if (!text.isEmpty()) {
            // Both sides are lowercased with the default locale, so "Fire" becomes "fire" and
            // matches the title "campfire effect".
            String lower = text.toLowerCase(Locale.getDefault());
            for (String title : allTitles) {
                if (title.toLowerCase(Locale.getDefault()).contains(lower)) {
                    matchedTitles.add(title);
                }
            }
        }
        // After the refill, the title list and the keyword block swap visibility depending on
        // whether any text is typed.
        titlesAdapter.notifyDataSetChanged();
        mRvTitles.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        mLlKeywords.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void clearHistory() {
        // This removes the whole stored list, so the next loadHistory falls back to the default
        // "[]" and returns nothing.
        getSharedPreferences(PREFS_SEARCH, Context.MODE_PRIVATE).edit().remove(KEY_HISTORY).apply();
    }

    /** Newest first, each keyword once, at most MAX_HISTORY. */
    private List<String> loadHistory() {
        List<String> history = new ArrayList<>();
        try {
            // The "[]" default gives an empty list on first use, and a parse error is logged with
            // the entries read so far returned.
            JSONArray array = new JSONArray(getSharedPreferences(PREFS_SEARCH, Context.MODE_PRIVATE).getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        return history;
    }

    private void saveHistory(String text) {
        List<String> history = loadHistory();
        // remove drops an earlier copy of the same keyword, so searching "b" in ["a","b","c"]
        // gives ["b","a","c"].
        history.remove(text);
        history.add(0, text);
        JSONArray array = new JSONArray();
        // Only the first MAX_HISTORY entries are written, so the oldest falls off once the list is
        // full.
        for (int i = 0; i < history.size() && i < MAX_HISTORY; i++) {
            array.put(history.get(i));
        }
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_SEARCH, Context.MODE_PRIVATE).edit();
        // apply updates the in-memory preferences at once, so the showHistory call that follows
        // already sees the new list.
        editor.putString(KEY_HISTORY, array.toString()).apply();
    }

    private void showHistory() {
        // Old tags are removed before rebuilding, so each stored keyword appears once.
        mFlHistory.removeAllViews();
        for (String text : loadHistory()) {
            addTag(mFlHistory, text);
        }
    }

    private void addTag(LinearLayout parent, String text) {
        TextView tag = new TextView(this);
        // 6dp is converted to pixels (12px at density 2.0, giving padding 24/12/24/12); the
        // horizontal padding is twice the vertical, and the same value is used as the right
        // margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tag.setPadding(2 * padding, padding, 2 * padding, padding);
        tag.setBackgroundColor(0xFFF2F2F2);
        tag.setTextColor(getResources().getColor(R.color.color_333333));
        tag.setText(text);
        tag.setOnClickListener(new SearchTagClickListener(this, tag));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding;
        parent.addView(tag, params);
    }

    @Override
    public void onResult(Object result, int requestId) {
        if (requestId == REQUEST_HOT_KEYWORDS) {
            // The result may be null, which the check below handles by leaving the hot keyword
            // section empty.
            HotKeywords hotKeywords = (HotKeywords) result;
            mFlHotKeywords.removeAllViews();
            if (hotKeywords != null && hotKeywords.getData() != null) {
                for (HotKeywords.DataBean hot : hotKeywords.getData()) {
                    addTag(mFlHotKeywords, hot.getKeyword());
                }
                // An empty box searches for its hint: the hottest keyword.
                if (!hotKeywords.getData().isEmpty()) {
                    mEtSearch.setHint(hotKeywords.getData().get(0).getKeyword());
                }
            }
        } else if (requestId == REQUEST_ALL_KEYWORDS) {
            // The list is cleared first, so a repeated result does not duplicate titles.
            allTitles.clear();
            try {
                // The result's string form must be a JSON object whose "data" array holds plain
                // strings; a parse error keeps the titles read before it.
                JSONArray titles = new JSONObject(String.valueOf(result)).getJSONArray("data");
                for (int i = 0; i < titles.length(); i++) {
                    allTitles.add(titles.getString(i));
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
            }
        }
    }

    @Override
    public void onComplete(int requestId) {
    }

    @Override
    public void onError(int requestId, String message) {
        // A failed request is only logged, and its section of the screen stays empty.
        Logger.d(TAG, "keywords not loaded: " + message);
    }
}
