/*
 * Row view for a video effort. applyItemTransformTo binds an Effort, sizes a 16:9 box and loads
 * the cover. It also finds the effort's source file in VideoDownloader's cache or starts
 * downloading it. The play button downloads the demo, and notifyOnNativeCallback then plays the
 * local path in the VideoView from lastPosition. stopPlaying saves the position and brings the
 * cover back. The use button gets an EffortUseClickListener built from this view and the effort.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarario.daily.R;
import com.drarario.daily.api.toyfx.model.Effort;
import com.drarario.daily.api.toyfx.model.TransformEffort;
import com.drarario.daily.logic.download.video.VideoDownloader;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.postmark.ReadRecordManager;
import com.drarario.daily.util.StringUtils;

import java.io.File;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

/**
 * A row of a video effect: its cover with a play button (the demo is downloaded, then plays in
 * place) and "use" (the effect with its source file, once that is downloaded).
 */
public class TransformEffortItemVideoView1 extends TransformEffortItemView {

    /** Hears "use this effect", with the effect's source file when it is downloaded. */
    public interface OnItemViewUseClickListener {
        /**
         * sourceFile is null when the source has not been found on the device.
         */
        void onUseClick(View view, Effort effort, File sourceFile);
    }

    Context mContext;
    Effort mPost;
    /**
     * Null from the start of each bind until a cached, existing source file is found.
     */
    File cacheSourceFile;
    TextView downloadDataTv;
    VideoView mVideoPlayer;
    /**
     * Reset to 0 on every bind, so a newly bound effort's demo starts from the beginning.
     */
    int lastPosition;
    OnItemViewUseClickListener mOnItemViewUseClickListener;

    private CubeImageView mTopicImg;
    private ImageView mVideoPlay;
    private TextView mExcerptTextView;
    private View mUseTv;
    private ViewGroup mImageBox;
    private ImageLoader mImageLoader;

    public TransformEffortItemVideoView1(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TransformEffortItemVideoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TransformEffortItemVideoView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public void setOnItemViewUseClickListener(OnItemViewUseClickListener listener) {
        mOnItemViewUseClickListener = listener;
    }

    @Override
    public void setImageLoader(ImageLoader loader) {
        mImageLoader = loader;
        if (mImageLoader != null) {
            mImageLoader.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
        }
    }

    @Override
    public void setData(TransformEffort transformEffort) {
        applyItemTransformTo(transformEffort);
    }

    @Override
    public void setBeenRead(boolean beenRead) {
        mExcerptTextView.setSelected(beenRead);
    }

    @Override
    public void applyItemTransformTo(TransformEffort transformEffort) {
        final Effort effort = transformEffort == null ? null : transformEffort.effort;
        if (effort == null) {
            return;
        }
        mPost = effort;
        lastPosition = 0;
        mExcerptTextView.setText(effort.title);
        setBeenRead(ReadRecordManager.getInstance().isMarked(effort.id));

        int width = getUIAvailableMaxWidth();
        // With width 1000, the height is 1000*9/16, which truncates to 562.
        int height = width * 9 / 16;
        ViewGroup.LayoutParams params = mImageBox.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageBox.setLayoutParams(params);

        mDisplayConfig.tag = getClass().getName();
        mDisplayConfig.url = effort.cover;
        mDisplayConfig.imageView = mTopicImg;
        mDisplayConfig.width = width;
        mDisplayConfig.height = height;
        mDisplayConfig.imageLoader = mImageLoader;
        mDisplayConfig.options = options;
        ImageDisplayer.display(getContext(), mDisplayConfig);

        // Stops any demo left playing by a recycled row before the cover is shown again.
        mVideoPlayer.stopPlayback();
        mVideoPlayer.setVisibility(View.GONE);
        mTopicImg.setVisibility(View.VISIBLE);
        mVideoPlay.setVisibility(View.VISIBLE);
        downloadDataTv.setVisibility(View.GONE);

        // The source is kept at hand for "use": cached already, or downloaded now.
        cacheSourceFile = null;
        // An effort with an empty source gets neither a cached file nor a download.
        if (!StringUtils.isEmpty(effort.source)) {
            File cached = VideoDownloader.getInstance().getCachedFile(effort.source);
            // A cached path whose file no longer exists counts as missing and is downloaded again.
            if (cached != null && cached.exists()) {
                cacheSourceFile = cached;
            } else {
                // The download starts at bind time, for each bound row whose source is not on the
                // device.
                VideoDownloader.getInstance().download(effort.source, effort.id, new EffortCacheFileListener(this));
            }
        }
        mUseTv.setOnClickListener(new EffortUseClickListener(this, effort));
        // The anonymous listener keeps the final effort of this bind; an effort with an empty demo
        // makes the click do nothing.
        mVideoPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(effort.demo)) {
                    VideoDownloader.getInstance().download(effort.demo, effort.id,
                            new EffortDownloadProgressListener(TransformEffortItemVideoView1.this, false));
                }
            }
        });
    }

    protected void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_transform_effort_video, this, true);
        mImageBox = (ViewGroup) root.findViewById(R.id.image_box);
        mTopicImg = (CubeImageView) root.findViewById(R.id.image);
        mVideoPlayer = (VideoView) root.findViewById(R.id.effort_video);
        mVideoPlay = (ImageView) root.findViewById(R.id.post_list_video_play);
        downloadDataTv = (TextView) root.findViewById(R.id.download_data);
        mExcerptTextView = (TextView) root.findViewById(R.id.excerpt);
        mUseTv = root.findViewById(R.id.use_tv);
        applyItemDivider(root.findViewById(R.id.item_view_divider), true);
    }

    /** The demo stops, and the cover shows again. */
    public void stopPlaying() {
        // The position is saved only while the video is playing, so stopping a paused player keeps
        // the earlier lastPosition.
        if (mVideoPlayer.isPlaying()) {
            lastPosition = mVideoPlayer.getCurrentPosition();
        }
        mVideoPlayer.stopPlayback();
        mVideoPlayer.setVisibility(View.GONE);
        mTopicImg.setVisibility(View.VISIBLE);
        mVideoPlay.setVisibility(View.VISIBLE);
    }

    /** The demo is on the device: it plays in place of the cover. */
    final void notifyOnNativeCallback(String path) {
        // Depends on mPost being set by an earlier bind; the effort is marked read here and in
        // ReadRecordManager.
        ReadRecordManager.getInstance().setReadMark(mPost.id);
        setBeenRead(true);
        mTopicImg.setVisibility(View.GONE);
        mVideoPlay.setVisibility(View.GONE);
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setVideoPath(path);
        // seekTo comes before start, so a demo stopped earlier resumes where stopPlaying left it.
        mVideoPlayer.seekTo(lastPosition);
        mVideoPlayer.start();
    }
}
