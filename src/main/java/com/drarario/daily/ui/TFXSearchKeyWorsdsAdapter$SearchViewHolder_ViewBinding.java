/*
 * Fills a SearchViewHolder's three view fields (the mark image, the title text and the row's
 * relative layout) from the holder's item view, and clears them on unbind. The constructor runs on
 * the UI thread when ButterKnife.bind is called from the holder's own constructor.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.drarario.daily.R;

/**
 * 视频搜索记录 ViewHolder TFXSearchKeyWorsdsAdapter.SearchViewHolder
 *
 * @see TFXSearchKeyWorsdsAdapter.SearchViewHolder
 * @see TFXSearchKeyWorsdsAdapter
 */
public class TFXSearchKeyWorsdsAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private TFXSearchKeyWorsdsAdapter.SearchViewHolder target;

  @UiThread
  public TFXSearchKeyWorsdsAdapter$SearchViewHolder_ViewBinding(TFXSearchKeyWorsdsAdapter.SearchViewHolder target, View source) {
    this.target = target;

    target.imageviewDestinationMark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageview_destination_mark, "field 'imageviewDestinationMark'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textview_destination_name, "field 'title'", TextView.class);
    target.relativelayoutDestinationUnit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relativelayout_destination_unit, "field 'relativelayoutDestinationUnit'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TFXSearchKeyWorsdsAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // second unbind finds null and throws instead of touching the released holder again.
    this.target = null;

    target.imageviewDestinationMark = null;
    target.title = null;
    target.relativelayoutDestinationUnit = null;
  }
}
