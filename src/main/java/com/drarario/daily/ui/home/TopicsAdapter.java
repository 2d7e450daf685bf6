/*
 * Backs a horizontal RecyclerView of topics. setTopics copies the given topics into the adapter's
 * own list, and each row is a TransformRecommendTopicItemView that reports back to this adapter. A
 * follow toggle flips the topic's flag, stores it in LocalSettings and redraws all rows.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drarario.daily.api.model.Topic;
import com.drarario.daily.api.model.Topics;
import com.drarario.daily.settings.LocalSettings;
import com.drarario.daily.util.Logger;

import in.srain.cube.image.ImageLoader;

/**
 * The recommended topics in a row: "follow" follows the topic or stops following it (kept on
 * the device, for the efforts of the followed topics).
 */
public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicHolder>
        implements TransformRecommendTopicItemView.TopicOperatorListener {

    static class TopicHolder extends RecyclerView.ViewHolder {
        final TransformRecommendTopicItemView view;

        TopicHolder(TransformRecommendTopicItemView view) {
            super(view);
            this.view = view;
        }
    }

    private final Context mContext;
    private final ImageLoader mImageLoader;
    /**
     * Filled only by setTopics, which clears it first and does not notify the adapter.
     */
    private final Topics mTopics = new Topics();

    public TopicsAdapter(Context context, ImageLoader imageLoader) {
        mContext = context;
        mImageLoader = imageLoader;
    }

    public void setTopics(Topics topics) {
        mTopics.clear();
        mTopics.addAll(topics);
    }

    @Override
    public int getItemCount() {
        return mTopics.size();
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransformRecommendTopicItemView view = new TransformRecommendTopicItemView(mContext);
        // Every created row reports to this adapter, so focus changes and clicks from any row
        // arrive here.
        view.setOnTopicOperatorListener(this);
        return new TopicHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        holder.view.setData(mTopics.get(position));
    }

    @Override
    public void onTopicFocusChanged(Topic topic) {
        // A topic with focused false becomes followed and is saved under its id.
        // notifyDataSetChanged rebinds all rows because the row's position is not known here.
        topic.focused = !topic.focused;
        LocalSettings.getInstance().setTopicFollowed(topic.id, topic.focused);
        notifyDataSetChanged();
    }

    @Override
    public void onTopicClicked(Topic topic) {
        // A topic click is only logged.
        Logger.debug(TopicsAdapter.class.getSimpleName(), "onTopicClicked: " + topic.id + " " + topic.name);
    }
}
