/*
 * Shows a card of recommended topics in a horizontally scrolling RecyclerView backed by a
 * TopicsAdapter. initView, run from every constructor, inflates the layout and sets up the list
 * and the more-topics click listener. applyItemTransformTo then takes the Transform's insert, and
 * only when it is a recommend-topic insert does it pass the insert's Topics to the adapter and
 * refresh the list. Read state is not used here.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.api.model.InsertRecommendTopic;
import com.drarario.daily.api.model.InsertTransform;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Topics;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;

import in.srain.cube.image.ImageLoader;

/**
 * 首页推荐话题卡片
 */

public class TransformItemRecommendTopicsView extends com.drarario.daily.ui.home.TransformItemView {

  private static final String TAG = TransformItemRecommendTopicsView.class.getSimpleName();

  private ImageLoader                 mImageLoader;

  // 上下文
  private Context mContext;

  private TopicsAdapter              mPostAdapter;

  public TransformItemRecommendTopicsView(Context context) {
    super(context);
    mContext = context;
    initView();
  }

  public TransformItemRecommendTopicsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    initView();
  }

  public TransformItemRecommendTopicsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    initView();
  }

  @Override
  public void setImageLoader(ImageLoader loader) {
    mImageLoader = loader;
    // Stores the loader and installs the createpostitemshape load handler on it.
    mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
  }

  @Override
  public void setData(Transform transform) {
    applyItemTransformTo(transform);
  }

  @Override
  public void applyItemTransformTo(Transform transform) {
    InsertTransform insertTransform = (transform == null) ? null : transform.insertTransform;
    // The cast is only reached after isRecommendTopic() returns true. A null transform, a null
    // insert, another insert type or null topics leaves the adapter's current topics as they were.
    if(null != insertTransform && insertTransform.isRecommendTopic()) {
      InsertRecommendTopic recommendTopic = (InsertRecommendTopic) insertTransform;
      Topics topics = recommendTopic.topics;
      if (null != topics && mPostAdapter != null) {
        mPostAdapter.setTopics(topics);
        // notifyDataSetChanged rebinds every visible row, because the whole topic set has been
        // replaced.
        mPostAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void setBeenRead(boolean beenRead) {
  }

  protected void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View objectView = inflater.inflate(R.layout.view_item_transform_recommend_topics, this, true);
    RecyclerView recyclerView = (RecyclerView)objectView.findViewById(R.id.recycler);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    // Horizontal orientation makes the topics scroll sideways within the card.
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);

    mPostAdapter = new TopicsAdapter(getContext(), mImageLoader);
    recyclerView.setAdapter(mPostAdapter);
    objectView.findViewById(R.id.topic_more).setOnClickListener(new RecommendTopicsMoreClickListener(this));

    View endDivider = objectView.findViewById(R.id.item_view_divider);
    applyItemDivider(endDivider, true);
  }

  /**
   * Set through setHeaderTopViewClickListener. Callers implement OnHeaderTopViewClickListener,
   * which receives the clicked view and a Post.
   */
  private OnHeaderTopViewClickListener onHeaderTopViewClickListener;

  public void setHeaderTopViewClickListener(OnHeaderTopViewClickListener onHeaderTopViewClickListener) {
    this.onHeaderTopViewClickListener = onHeaderTopViewClickListener;
  }

  public interface OnHeaderTopViewClickListener {

    void onClick(View v, Post post);

  }
}
