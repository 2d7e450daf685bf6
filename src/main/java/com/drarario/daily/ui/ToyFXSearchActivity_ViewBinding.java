/*
 * Looks up five views by id under one root and sets them on the activity. The back, clear-box and
 * clear-history buttons each get a click listener that holds this binding and the activity. unbind
 * detaches those listeners before dropping the views, and throws if it is called a second time.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

/**
 * Binds the search screen's views and its three buttons (back, clear the box, clear the history),
 * whose clicks go to the activity's onClick; unbind clears them again.
 */
public class ToyFXSearchActivity_ViewBinding implements Unbinder {
    private ToyFXSearchActivity target;
    /**
     * The three button views are kept only so unbind can detach their listeners.
     */
    private View backView;
    private View clearView;
    private View clearHistoryView;

    @UiThread
    public ToyFXSearchActivity_ViewBinding(ToyFXSearchActivity target) {
        // The window's decor view is the root that is searched, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToyFXSearchActivity_ViewBinding(ToyFXSearchActivity target, View source) {
        this.target = target;
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvTitles = Utils.findRequiredViewAsType(source, R.id.rv_search_titles, "field 'mRvTitles'", RecyclerView.class);
        target.mLlKeywords = Utils.findRequiredViewAsType(source, R.id.ll_search_keywords, "field 'mLlKeywords'", LinearLayout.class);
        target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mFlHistory'", LinearLayout.class);
        target.mFlHotKeywords = Utils.findRequiredViewAsType(source, R.id.fl_hot_keywords, "field 'mFlHotKeywords'", LinearLayout.class);
        // The "method 'onClick'" text only appears in the error thrown when the button is missing
        // from the layout.
        backView = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
        // Each button gets its own listener class, one for each of the three buttons.
        backView.setOnClickListener(new SearchBindingClickListener(this, target));
        clearView = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'onClick'");
        clearView.setOnClickListener(new SearchBindingClickListener2(this, target));
        clearHistoryView = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onClick'");
        clearHistoryView.setOnClickListener(new SearchBindingClickListener3(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ToyFXSearchActivity target = this.target;
        // A second unbind throws here because the target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEtSearch = null;
        target.mRvTitles = null;
        target.mLlKeywords = null;
        target.mFlHistory = null;
        target.mFlHotKeywords = null;
        // Each listener is detached before its view is dropped, so a later click cannot reach an
        // unbound activity.
        backView.setOnClickListener(null);
        backView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
