/*
 * Connects a TFXHomeFragment to its layout. The constructor finds the recycler view and the
 * swipe-refresh layout in the given root view and stores them in the fragment's fields, and unbind
 * sets those fields back to null. A binding can be cleared only once.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.drarario.daily.R;

/**
 * @see TFXHomeFragment
 */
public class TFXHomeFragment_ViewBinding implements Unbinder {
  private TFXHomeFragment target;

  @UiThread
  public TFXHomeFragment_ViewBinding(TFXHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // view tree or the view has a different class.
    target.rvTFXHome = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_video_home, "field 'rvTFXHome'", RecyclerView.class);
    target.mRefreshlayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mRefreshlayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TFXHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTFXHome = null;
    target.mRefreshlayout = null;
  }
}
