/*
 * Looks up the search activity's title bar, result list and refresh layout by id under a given
 * root view, assigns them to its fields, and sets those fields to null again on unbind.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;
import com.drarario.daily.view.TitleBar;

public class ToyFXSearchResultActivity_ViewBinding implements Unbinder {
  private ToyFXSearchResultActivity target;

  @UiThread
  public ToyFXSearchResultActivity_ViewBinding(ToyFXSearchResultActivity target) {
    // Uses the window's decor view as the root, so the lookups cover all the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToyFXSearchResultActivity_ViewBinding(ToyFXSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and the quoted
    // field name appears in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_use_count, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mRefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToyFXSearchResultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshlayout = null;
  }
}
