/*
 * Vertical header that shows a tag's top posts as a fixed-height list. load asks the API for the
 * tag's top posts, handing over a TopPostsCallback that holds this view. setPosts stores posts,
 * and buildView turns them into a list backed by a TransformItemAdapter, or hides the header when
 * there are none. The image loader must be set before buildView, since the adapter receives it
 * only when created there. An interaction listener registered on build is removed by releaseView.
 */
package com.drarario.daily.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.logic.cache.PostMetaSyncer;
import com.drarario.daily.logic.user.InteractionManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.home.PostItemsBuilder;
import com.drarario.daily.ui.home.TransformItemAlbumView;
import com.drarario.daily.ui.home.TransformItemArticleView;
import com.drarario.daily.ui.home.TransformItemGifView;
import com.drarario.daily.ui.home.TransformItemPhotoView;
import com.drarario.daily.ui.home.TransformItemVideoView;
import com.drarario.daily.ui.home.adapter.TransformItemAdapter;
import com.drarario.daily.view.FixHeightListview;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;

public class HeaderTopView extends LinearLayout implements HeaderView {
    final static String TAG = HeaderTopView.class.getSimpleName();

    public interface PostClickListener {
        public void onPostClick(View v, Post post);
    }

    private ImageLoader mImageLoader;

    /**
     * May stay null; notifyPostClick then drops the tap.
     */
    private PostClickListener onHeaderTopViewClickListener;
    /**
     * Replaced by each non-empty buildView and cleared by releaseView; refreshPosts does nothing
     * while it is null.
     */
    TransformItemAdapter mTransformAdapter;

    /**
     * Read only by buildView, so setPosts alone changes nothing on screen.
     */
    private Posts mPosts;

    // 唯一标识，入口分类
    public String mUIType;

    // 来自哪个入口
    public String mReadFrom;

    public Tag tag;

    public HeaderTopView(Context context) {
        this(context, null);
    }

    public HeaderTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);

        removeAllViews();

        // Starts hidden; only a buildView with posts makes it visible.
        setVisibility(View.GONE);
    }

    private void addChildViewTo(View view) {
        addView(view);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void refreshPosts() {
        if (mTransformAdapter != null) {
            // Marks every row, from 0 up to the adapter's count, for update before notifying with
            // this class's tag.
            mTransformAdapter.updateRange(0, mTransformAdapter.getCount());
            mTransformAdapter.notifyDataChanged(true, TAG);
            
            ArrayList<Post> posts = mTransformAdapter.getPosts();
            // Meta sync runs only for a non-null, non-empty post list.
            if (posts != null && !posts.isEmpty()) { 
                PostMetaSyncer.getInstance().syncPostMetaInfo(posts, TAG);
            }
        }
    }

    public void setPosts(Posts posts) {
        mPosts = posts;
    }

    @Override
    public void releaseView() {
        removeAllViews();
        if (mImageLoader != null) {
            mImageLoader = null;
        }
        // Removed while the field still holds it, so the instance buildView registered is the one
        // unregistered before the field is cleared.
        InteractionManager.getInstance().removeListener(mOperateChangeListener);
        if (mOperateChangeListener != null) {
            mOperateChangeListener = null;
        }
        if (mTransformAdapter != null) {
            mTransformAdapter = null;
        }
    }

    @Override
    public void buildView() {
        // With no posts the header is emptied and hidden, but any earlier adapter is left in
        // place.
        if (mPosts == null || mPosts.isEmpty()) {
            this.removeAllViews();
            setVisibility(View.GONE);
        } else {
            this.removeAllViews();
            setVisibility(View.VISIBLE);

            LayoutInflater factory = LayoutInflater.from(getContext());
            View view = factory.inflate(R.layout.view_header_top, null);

            FixHeightListview listView = (FixHeightListview) view.findViewById(R.id.listview);
            // A new adapter per build takes the image loader current at this moment.
            mTransformAdapter = new TransformItemAdapter(getContext(), mImageLoader);
            mTransformAdapter.setShowDivider(false);
            mTransformAdapter.setOnItemClickListener(new TopViewItemClickListener(this));
            mTransformAdapter.setItems(PostItemsBuilder.build(mPosts, true));
            listView.setAdapter(mTransformAdapter);
            addChildViewTo(view);

            // Registered only on a build that has posts.
            InteractionManager.getInstance().addListener(mOperateChangeListener);
        }
    }

    /**
     * Made by the field initializer, so it exists before any buildView registers it; releaseView
     * removes it and sets it to null.
     */
    private InteractionManager.InteractionListener mOperateChangeListener = new HeaderOperateListener(this);

    /**
     * Exact, case-sensitive match on the post's type; a null or unlisted type falls to 1, e.g.
     * "gif" gives 5 and "link" gives 1.
     */
    public int getItemViewType(Post p) {
        int type;

        if ("pull_down_more".equals(p.type)) {
            type = 6;
        } else if ("photo".equals(p.type)) {
            type = 0;
        } else if ("album".equals(p.type)) {
            type = 2;
        } else if ("video".equals(p.type)) {
            type = 3;
        } else if ("music".equals(p.type)) {
            type = 4;
        } else if ("gif".equals(p.type)) {
            type = 5;
        } else { // 其余类型按图文模式处理
            type = 1;
        }

        return type;
    }

    /**
     * Creates a new view for row types 0, 1, 2, 3 and 5. Types 4 and 6, which getItemViewType
     * returns for music and pull_down_more, and any other value give null.
     */
    private View getConvertItemView(int nPostType) {
        View convertView = null;
        switch (nPostType) {
        // 大图模式
            case 0:
                convertView = new TransformItemPhotoView(getContext());
                break;

            // 图文模式
            case 1:
                convertView = new TransformItemArticleView(getContext());
                break;

            // 多图模式
            case 2:
                convertView = new TransformItemAlbumView(getContext());
                break;

            // 视频模式
            case 3:
                convertView = new TransformItemVideoView(getContext());
                break;

            case 5:
                convertView = new TransformItemGifView(getContext());
                break;
        }

        return convertView;
    }

    @Override
    public void load(HeaderParam parma) {
        // Without a param or tag nothing is requested, since the request needs the tag id.
        if (parma == null || parma.tag == null) {
            return;
        }
        String uid = UserManager.getInstance().getUserId();
        // Sent with the current user's id; the response goes to a TopPostsCallback holding this
        // view.
        DrararioApi.getTagTopPosts(uid, parma.tag.tagId, new TopPostsCallback(this));
    }

    /**
     * Only stores the values; it neither loads nor rebuilds.
     */
    public void setFrom(String tp, String from, Tag tag) {
        mUIType = tp;
        mReadFrom = from;
        this.tag = tag;
    }

    public void setHeaderTopViewClickListener(PostClickListener listener) {
        onHeaderTopViewClickListener = listener;
    }

    /** A top post was tapped: the header's listener hears of it. */
    final void notifyPostClick(View v, Post post) {
        if (onHeaderTopViewClickListener != null) {
            onHeaderTopViewClickListener.onPostClick(v, post);
        }
    }

}
