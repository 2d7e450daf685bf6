/*
 * Placeholder card for feed items of an unsupported type. Each constructor inflates a fixed layout
 * and configures its closing divider. Every data, loader and read-state method is empty, so the
 * card shows the same content whatever TransformEffort it receives.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.toyfx.model.TransformEffort;

import in.srain.cube.image.ImageLoader;

/**
 * 首页不支持类型
 */

public class TransformItemUnSupportView extends TransformEffortItemView {

  private static final String TAG = "TransformItemUnSupportView";

  private Post                mPost;

  private boolean             mInit = false;

  private Context             mContext;

  public TransformItemUnSupportView(Context context) {
    super(context);
    mContext = context;
    initView();
  }

  public TransformItemUnSupportView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  public TransformItemUnSupportView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initView();
  }

  @Override
  public void setImageLoader(ImageLoader loader) {
  }

  /**
   * Ignores its argument; nothing in this card depends on item data.
   */
  @Override
  public void setData(TransformEffort transformEffort) {
  }

  @Override
  public void setBeenRead(boolean beenRead) {
  }

  @Override
  public void applyItemTransformTo(TransformEffort transformEffort) {
  }

  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    View objectView = inflater.inflate(R.layout.view_item_transform_unsupport, this, true);

    View endDivider = objectView.findViewById(R.id.item_view_divider);
    // Passes false here, where the photo and recommended-topics cards pass true.
    applyItemDivider(endDivider, false);
  }

}
