/*
 * Looks up the activity's list view and empty view by id in a source view, the window's decor view
 * by default, and stores them in the activity's fields; findRequiredViewAsType fails if either
 * view is missing or has another type. unbind nulls both fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;
import com.jimi_wu.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

public class ShareVideoListActivity_ViewBinding implements Unbinder {
  private ShareVideoListActivity target;

  @UiThread
  public ShareVideoListActivity_ViewBinding(ShareVideoListActivity target) {
    // The one-argument form searches the decor view, so the content view must be set before
    // binding, as the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVideoListActivity_ViewBinding(ShareVideoListActivity target, View source) {
    this.target = target;

    target.pullToRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_recyclerView, "field 'pullToRecyclerView'", PullToLoadRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'mEmptyView'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShareVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRecyclerView = null;
    target.mEmptyView = null;
  }
}
