/*
 * A RelativeLayout row that inflates a topic item layout and binds one Topic to it: a cover image
 * loaded through ImageDisplayer with a default placeholder, the name, the reason, and a follow
 * button whose text and selected state follow topic.isFocused(). Clicks on the icon and on the
 * follow button are forwarded to a TopicOperatorListener set by the owner, and with no listener
 * set they do nothing. Each constructor runs initView, so the child view fields are set before
 * setData can be called.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;

public class TransformRecommendTopicItemView extends RelativeLayout {
    private static final String TAG = TransformRecommendTopicItemView.class.getSimpleName();

    /** the topic icon */
    public ImageView icon;
    /** the topic name */
    public TextView name;
    /** the recommend reason */
    public TextView reason;
    /** the focus button */
    public TextView topicFocus;

    /**
     * The same placeholder drawable is passed twice to the display config and is also the loading
     * and failure image in options.
     */
    private final int mode = 1;
    // 默认显示
    private int holder = R.drawable.cover_default_120;
    /** the image display config */
    protected ImageDisplayer.DisplayConfig mDisplayConfig = new ImageDisplayer.DisplayConfig(mode, holder, holder);
    /** display options(缩略图加载参数) */
    protected DisplayImageOptions2 options = new DisplayImageOptions2.DisplayImageOptionsBuilder().showImageOnLoading(R.drawable.cover_default_120)
            .showImageOnFail(R.drawable.cover_default_120).build();

    /**
     * Package-private and may stay null, in which case clicks do nothing.
     */
    TopicOperatorListener mOnTopicOperatorListener;

    /**
     * Used for inflation, image loading and string lookup.
     */
    private Context					mContext;


    public TransformRecommendTopicItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TransformRecommendTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TransformRecommendTopicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    /**
     * Binds the given topic to this view.
     * 
     * @param topic
     */
    public void setData(final Topic topic) {
        // A null topic returns early and leaves the earlier binding in place, including the old
        // click listeners.
        if (topic == null) {
            return;
        }
        
        //显示小图
        mDisplayConfig.tag = getClass().getName();
	    mDisplayConfig.url = topic.cover;
	    mDisplayConfig.imageView = icon;
	    mDisplayConfig.options = options;
	    ImageDisplayer.display(mContext, mDisplayConfig);
	    // Each listener captures the topic from this call, and binding again replaces the earlier
	    // listener.
	    icon.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            if (mOnTopicOperatorListener != null) {
	                mOnTopicOperatorListener.onTopicClicked(topic);
	            }
	        }
	    });
        name.setText(topic.name);
        reason.setText(topic.reason);
        topicFocus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopicOperatorListener != null) {
                    mOnTopicOperatorListener.onTopicFocusChanged(topic);
                }
            }
        });
        if (topic.isFocused()) {
            topicFocus.setText(mContext.getResources().getString(R.string.s_focus_on));
        } else {
            topicFocus.setText(mContext.getResources().getString(R.string.s_unfollow));
        }
        // The selected state matches isFocused, so a selector background can follow it.
        topicFocus.setSelected(topic.isFocused());
    }

    protected void initView() {
        // attachToRoot is true, so the children are added to this layout and root is this view.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_post_recommend_topics_item, this, true);
        icon = (ImageView) root.findViewById(R.id.topic_icon);
        name = (TextView) root.findViewById(R.id.topic_name);
        reason = (TextView) root.findViewById(R.id.topic_reason);
        topicFocus = (TextView) root.findViewById(R.id.topic_focus);
    }

    /**
     * Replaces any earlier listener; passing null turns the click callbacks off.
     */
    public void setOnTopicOperatorListener(TopicOperatorListener mTopicOperatorListener) {
        this.mOnTopicOperatorListener = mTopicOperatorListener;
    }

    /**
     * onTopicClicked comes from the icon and onTopicFocusChanged from the follow button, each with
     * the topic bound last.
     */
    public interface TopicOperatorListener {
        public void onTopicFocusChanged(Topic topic);

        public void onTopicClicked(Topic topic);
    }
}
