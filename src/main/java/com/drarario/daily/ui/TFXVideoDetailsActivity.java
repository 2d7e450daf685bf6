/*
 * Shows one item's detail screen: it loads details by the intent's id, then comments page by page,
 * and lets the user play, unlock, favorite, comment, reply and delete. Each request task is given
 * a TYPE_* code and reports back through onResult with parsed data, then onComplete or onError,
 * all of which branch on that code. A finished details load chains a page-1 comment fetch.
 * Posting, replying, deleting and returning with request code 1 all go through reloadDetails, so
 * the screen is rebuilt as a whole. The videoDetails field is set by the first details result, and
 * most actions read it, so they depend on that load having finished.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.ResultCallback;
import com.drarario.daily.logic.download.video.VideoDownloader;
import com.drarario.daily.models.entity.CommentReplyList;
import com.drarario.daily.models.entity.CustomerReply;
import com.drarario.daily.models.entity.TFXVideoDetailsBean;
import com.drarario.daily.models.entity.TFXVideoList;
import com.drarario.daily.request.AddCommentAction;
import com.drarario.daily.request.AddReplyTask;
import com.drarario.daily.request.CollectTfxTask;
import com.drarario.daily.request.DeleteCommentAction;
import com.drarario.daily.request.FindReplyListAction;
import com.drarario.daily.request.UncollectTfxTask;
import com.drarario.daily.request.UnlockTfxTask;
import com.drarario.daily.request.UseTfxCountTask;
import com.drarario.daily.request.VideoDetailsTask;
import com.drarario.daily.view.CommentExpandableListView;
import com.drarario.daily.view.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情页
 */

public class TFXVideoDetailsActivity extends BaseFragmentActivity implements ResultCallback, RequestCallback {

    /**
     * Extras key for the serialized list item; loadArguments casts it back to
     * TFXVideoList.DataBean, whose id and type drive playback and unlocking.
     */
    public static final String VIDEO_DETAILS_KEY = "VideoDetails";
    //默认动作为加载数据
    public static final int ACTION_DEFAULT = 0;
    private static final String TAG = "TFXVideoDetailsActivity";
    //加载简介
    private static final int TYPE_LOAD_DETAILS = 0;
    //解锁
    private static final int TYPE_UNLOCK = 1;
    //记录使用次数
    private static final int TYPE_USE_COUNT = 2;
    //加载评论
    private static final int TYPE_LOAD_COMMENTS = 3;
    /**
     * Each task is created with one of these codes and hands it back to onResult, onComplete and
     * onError, which branch on it; TYPE_LOAD_DETAILS shares the value 0 with ACTION_DEFAULT.
     */
    private static final int TYPE_POST_COMMENT = 4;
    private static final int TYPE_POST_REPLY = 5;
    //取消收藏
    private static final int TYPE_FAVORITE_REMOVE = 6;
    private static final int TYPE_FAVORITE_ADD = 7;
    private static final int TYPE_DELETE = 8;
    TFXVideoDetailsBean videoDetails;

    String cover;
    /**
     * 视频转码后的地址
     */
    String demo;
    /**
     * 视频id
     */
    long videoId;
    /**
     * 列表传入的视频数据
     */
    TFXVideoList.DataBean videoData;
    /**
     * 解锁接口返回的code
     */
    private String responseCode;
    /**
     * 解锁接口返回的message
     */
    private String responseMessage;
    /**
     * 启动时传入的动作
     */
    private int action;
    /**
     * 视频标题名称
     */
    private String title;
    /**
     * 分类类型video/gif
     */
    private String type;
    private String display;
    int selectedIndex = 0;
    /**
     * 评论的分页
     */
    private int commentPage = 1;
    /**
     * Replaced by each comment page result; loadNextCommentPage reads its pagination meta to
     * decide whether another page exists.
     */
    CommentReplyList comments = new CommentReplyList();
    /**
     * Passed to commentAdapter.updateComments as its second argument: set true for a first-page
     * result and false just before a later page is requested, so page 1 replaces the list and
     * later pages add to it.
     */
    private boolean commentsLoaded = false;
    @BindView(R.id.detail_page_userLogo)
    CircleImageView mDetailUserLogo;//使用者头像
    @BindView(R.id.detail_page_userName)
    TextView mDetailUserName;//使用者名字
    /**
     * Holds every comment page shown; the group and child positions used by reply and delete
     * actions index into this adapter.
     */
    private CommentExpandableAdapter commentAdapter;

    @BindView(R.id.duration)
    TextView mDurationTextView;
    @BindView(R.id.et_comment)
    EditText mComment;//编辑评论点
    @BindView(R.id.detail_page_comment_container)
    LinearLayout mCommentContainer;//评论容器
    @BindView(R.id.tv_view_counts)
    TextView mViewCounts;//使用人数
    @BindView(R.id.iv_display_box)
    TextView mDisplayBox;//展示的标签
    @BindView(R.id.tv_comment_count)
    TextView mCommentCount;//评论人数
    @BindView(R.id.detail_page_lv_comment)
    CommentExpandableListView expandableListView;//评论列表
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;//空评论View
    @BindView(R.id.image)
    CubeImageView mTopicImg;//首图
    @BindView(R.id.video_title)
    TextView mVideoTitle;//标题
    @BindView(R.id.text_use_effects)
    TextView mUseEffects;//使用效果
    @BindView(R.id.tv_user_comment)
    TextView mUserComment;//使用者评论
    @BindView(R.id.tv_collect)
    TextView mCollect;//收藏
    @BindView(R.id.post_video_play)
    ImageView mVideoPlay;//播放按钮
    @BindView(R.id.createTime)
    TextView mCreateTime;//创建的时间

    @BindView(R.id.rl_video_player_contained)
    RelativeLayout mPlayerContained;//播放器的父类
    @BindView(R.id.videoplayer)
    VideoView mVideoPlayer;//播放器

    @BindView(R.id.download_data_tv)
    TextView downloadDataTv;

    private AdapterView.OnItemLongClickListener longClickListener = new LongClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(1024);
        setContentView(R.layout.activity_tfx_details);
        // Views are bound before anything reads or writes them, including the callbacks of the
        // details request started in loadArguments.
        ButterKnife.bind(this);
        // loadArguments must run before setupTitleBar, which shows the title read from the intent.
        loadArguments();
        setupTitleBar();
        setupViews();
        setupListeners();
    }

    //详情页传的参数
    private void loadArguments() {
        // Dismissed in onComplete or onError.
        LoadingDialog.show(this);
        // Every value comes from the intent extras, so the starting intent must carry a bundle;
        // Bundle returns 0 for a missing long and null for a missing string.
        videoData = (TFXVideoList.DataBean) getIntent().getExtras().getSerializable(VIDEO_DETAILS_KEY);
        videoId = getIntent().getExtras().getLong("id");
        title = getIntent().getExtras().getString("title");
        type = getIntent().getExtras().getString("type");
        demo = getIntent().getExtras().getString("demo");
        display = getIntent().getExtras().getString("display");
        cover = getIntent().getExtras().getString("cover");
        action = getIntent().getExtras().getInt("action", ACTION_DEFAULT);
        // The first details request starts as soon as the id is known, and its data arrives in
        // onResult under TYPE_LOAD_DETAILS.
        new VideoDetailsTask(mContext, TYPE_LOAD_DETAILS, this, videoId).execute();
    }

    //初始化title
    private void setupTitleBar() {
        mTitleBar.setButtonEnable(true, true);
        mTitleBar.setTitle(title);
        ViewUtil.setFakeBold(mTitleBar.mTabTitleBar, true);
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setRightImageRes(R.drawable.ic_operate_item_share_large);
    }

    /**
     * 默认不显示播放器的加载
     */
    private void setupViews() {
        setPlayerVisibility(View.GONE);
        setupCommentList();
    }

    private void setupListeners() {
        //播放测试
        mVideoPlay.setOnClickListener(new PlayClickListener(this));
        //控制播放器 Listener
        mVideoPlayer.setOnTouchListener(new PlayPauseTouchListener(this));
        mUseEffects.setOnClickListener(new VideoDetailsBackClickListener(this));
        mDisplayBox.setOnClickListener(new VideoDetailsActionClickListener(this));
        //分享 Listener
        mTitleBar.setRightClickListener(new VideoShareClickListener(this));
        //评论回复 Listener
        mUserComment.setOnClickListener(new VideoDetailsRetryClickListener(this));
        //收藏 Listener
        mCollect.setOnClickListener(new VideoDetailsViewClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Returning from an activity started with request code 1 reloads details, which in
            // turn refetches the first comment page.
            case 1://  请求的代码和父activity传递过来的值相同

                reloadDetails();

                break;
            default:
                break;
        }
    }

    /**
     * 切换收藏
     */
    final void toggleFavorite(View mCollect) {
        // The selected state is flipped before the request goes out and also decides which request
        // that is: selected means remove, unselected means add.
        if (mCollect.isSelected()) {
            mCollect.setSelected(false);
            new UncollectTfxTask(mContext, this, TYPE_FAVORITE_REMOVE, videoDetails.getID()).execute();
        } else {
            mCollect.setSelected(true);
            new CollectTfxTask(mContext, this, TYPE_FAVORITE_ADD, this.videoDetails.getID()).execute();
        }
    }

    /**
     * 发送评论
     */
    final void sendComment() {
        // The text is trimmed, so whitespace-only input counts as empty and only raises the toast.
        String comment = mComment.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            LoadingDialog.show(this);
            new AddCommentAction(this, this, comment, TYPE_POST_COMMENT, videoDetails.getID()).execute();
            // The input is cleared as soon as the request starts, not on success; a successful
            // post then reloads details and rebuilds the comments from page 1.
            clearCommentInput();
        } else {
            MainThreadToaster.showToast("评论内容不能为空");
        }
    }

    /**
     * 清除EditText输入项
     */
    private void clearCommentInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        mComment.setText("");
        // Restoring this exact default hint matters, because submitReply compares the hint with it
        // to choose between a new comment and a reply.
        mComment.setHint("期待你的神评论");
    }

    /**
     * 播放
     */
    final void onVideoClick() {
        // Lock state and type come from the list item passed in the intent, not from the loaded
        // details. An unlocked item records a use and opens the video or GIF player by type; any
        // other type only records the use.
        if (videoData.isUnlock()) {
            new UseTfxCountTask(mContext, TYPE_USE_COUNT, this, videoData.getID()).execute();
            if ("video".equals(videoData.getType())) {
                Navigator.openVideoPlayer(this, videoData, null, TAG);
            } else if ("gif".equals(videoData.getType())) {
                Navigator.openGifPlayer(this, videoData, "", "");
            }
        } else {
            showUnlockDialog(videoData.getID());
        }
    }

    /**
     * 弹窗口提示解锁
     */
    private void showUnlockDialog(final long videoId) {

        // The confirm listener is given the video id, and the cancel listener only the activity.
        CustomAlertDialog.Builder mAlertDialogBuilder = new CustomAlertDialog.Builder(this);
        mAlertDialogBuilder.setMessageRes(R.string.tf_dialog_unlocked);
        mAlertDialogBuilder.setPositiveButtonRes(R.string.tf_confirm, new VideoDeleteConfirmListener(this, videoId));
        mAlertDialogBuilder.setNegativeButtonRes(R.string.tf_cancel, new VideoDeleteCancelListener(this));

        mAlertDialogBuilder.create().show();

    }

    final void requestUnlock(long videoId) {
        // The reply is parsed in onResult into responseCode and responseMessage.
        // onComplete then reads them.
        new UnlockTfxTask(mContext, TYPE_UNLOCK, this, videoId).execute();
    }

    /**
     * 播放请求
     */
    final void playVideo() {
        // Nothing happens until details with a demo value have loaded; the cache lookup itself
        // uses the demo string from the intent.
        if (videoDetails.getDemo() == null)
            return;
        File file = VideoDownloader.getInstance().getCachedFile(demo);
        // 本地没有缓存时先下载
        if (file == null || !file.exists()) {
            // A null or missing cached file starts a download, with mayPlay false.
            downloadVideo(false);
        } else {
            setupPlayerAndPlay(file.getAbsolutePath());
        }
    }

    private void downloadVideo(boolean mayPlay) {
        // The download is keyed by the demo string and the video id; mayPlay is passed to
        // VideoDownloadListener unchanged.
        VideoDownloader.getInstance().download(demo, videoId, new VideoDownloadListener(this, mayPlay));
    }

    private void setupPlayerAndPlay(String path) {


        setPlayerVisibility(View.VISIBLE);

        /**
         * 获取屏幕的宽
         */
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();

        // getRealMetrics exists only from API 17, so older devices fall back to getMetrics.
        if (Build.VERSION.SDK_INT < 17) {
            display.getMetrics(dm);
        } else {
            display.getRealMetrics(dm);
        }
        //dm.widthPixels经过上面获取后，dm会存储实际的大小值
        int screenWidth = dm.widthPixels;

        //得到一个layout,获取它的layoutParams的设置
        ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();

        //视频宽度与屏幕同宽
        lp.width = screenWidth;
        // Only the width changes, to the full screen width; the height stays as the layout set it,
        // inside the container sized in onResult.
        mVideoPlayer.setLayoutParams(lp);
        startPlayback(path);
    }

    private void startPlayback(String path) {
        Log.d("path=", path);

        //设置视频路径
        mVideoPlayer.setVideoPath(Uri.fromFile(new File(path)).toString());
        mVideoPlayer.requestFocus();
        // The prepared listener is registered before start, so it is in place when preparation
        // completes.
        mVideoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mVideoPlayer.setFocusable(false);
        mVideoPlayer.start();
    }

    private void setPlayerVisibility(int visibility) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVisibility(visibility);
            // getVisibility returns what was just set, so the play button and cover image take the
            // opposite state: showing the player hides them, and GONE shows them again. The
            // creation time stays hidden in both cases.
            int viewVisibility = mVideoPlayer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            mVideoPlay.setVisibility(viewVisibility);
            mTopicImg.setVisibility(viewVisibility);
            if (isDetailValid(videoDetails)) {
                mDurationTextView.setVisibility(viewVisibility);
            }

            mCreateTime.setVisibility(View.GONE);
        }
    }


    private boolean isDetailValid(TFXVideoDetailsBean videoDetails) {
        return videoDetails != null && !TextUtils.isEmpty("");
    }

    //初始化评论列表
    private void setupCommentList() {
        // A null indicator removes the default expand/collapse arrow from each group.
        expandableListView.setGroupIndicator(null);
        // The adapter starts on the initial empty comment list; later pages reach this same
        // adapter through updateComments.
        commentAdapter = new CommentExpandableAdapter(this, comments);
        expandableListView.setAdapter(commentAdapter);
        expandableListView.setOnGroupClickListener(new CommentGroupClickListener(this));
        expandableListView.setOnChildClickListener(new CommentChildClickListener(this));
        expandableListView.setOnGroupExpandListener(new CommentGroupExpandListener(this));
        expandableListView.setOnItemLongClickListener(longClickListener);

    }


    //加载评论
    final void loadNextCommentPage() {
        if (comments == null)
            return;

        CommentReplyList.MetaBean meta = comments.getMeta();
        // A further page is requested only while pages remain. For example, total_pages 3 and
        // current_page 1 request page 2, and on the last page nothing is sent. commentsLoaded is
        // cleared so that the result is added to the list.
        if (meta.getPagination().getTotal_pages() > meta.getPagination().getCurrent_page()) {
            commentPage = meta.getPagination().getCurrent_page() + 1;
            commentsLoaded = false;
            new FindReplyListAction(this, videoDetails.getID(), this, TYPE_LOAD_COMMENTS, commentPage).execute();
        }
    }

    //删除回复的评论
    final void deleteReply(int groupPosition, int childPosition) {
        // Both deletes report TYPE_DELETE. A reply is identified as the childPosition-th reply of
        // its group, and a comment by the group's own id; success reloads details and comments.
        new DeleteCommentAction(this, this, videoDetails.getID(), commentAdapter.getGroup(groupPosition).getReplies().get(childPosition).getId(), TYPE_DELETE).execute();
    }

    //删除评论
    final void deleteComment(int groupPosition) {
        new DeleteCommentAction(this, this, videoDetails.getID(), commentAdapter.getGroup(groupPosition).getID(), TYPE_DELETE).execute();
    }


    //设置回复评论的提示语
    final void setReplyHint(int groupPosition) {
        // Changing the hint away from the default puts submitReply into reply mode, and the new
        // listener fixes which group the reply goes to.
        mComment.setHint("回复 " + commentAdapter.getGroup(groupPosition).getUser().getName() + " 的评论:");
        mUserComment.setOnClickListener(new ReplyClickListener(this, groupPosition));
    }

    //回复
    final void submitReply(int groupPosition) {
        String comment = mComment.getText().toString().trim();
        // The mode is chosen by the hint alone: once clearCommentInput restores the default hint,
        // the same listener posts a top-level comment.
        if (mComment.getHint().toString().trim().equals("期待你的神评论")) {
            if (!TextUtils.isEmpty(comment)) {
                LoadingDialog.show(this);
                new AddCommentAction(this, this, comment, TYPE_POST_COMMENT, videoDetails.getID()).execute();
                clearCommentInput();
            } else {
                MainThreadToaster.showToast("评论内容不能为空");
            }
        } else {
            if (!TextUtils.isEmpty(comment)) {
                LoadingDialog.show(this);
                new AddReplyTask(this, this, comment, TYPE_POST_REPLY, commentAdapter.getGroup(groupPosition).getID()).execute();
                // The target group is expanded right away, before the reply is confirmed.
                expandableListView.expandGroup(groupPosition);
                clearCommentInput();
            } else {
                MainThreadToaster.showToast("回复内容不能为空");
            }
        }
    }

    /**
     * 打开/关闭 软键盘
     */
    final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The toggle is sent only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onResult(Object result, int type) {
        if (type == TYPE_LOAD_DETAILS) {   //第一次加载所需数据

            // Stored for every later action that reads videoDetails, such as favorites, comments,
            // deletes and playback.
            videoDetails = (TFXVideoDetailsBean) result;

            DisplayMetrics dm = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT < 17) {
                display.getMetrics(dm);
            } else {
                display.getRealMetrics(dm);
            }

            //显示标题
            mVideoTitle.setText(videoDetails.getTitle());


            int screenWidth = dm.widthPixels;
            int width = screenWidth;
            ViewGroup.LayoutParams lp = mPlayerContained.getLayoutParams();
            //播放区域高度为屏幕宽度的56%
            lp.height = width * 56 / 100;
            mPlayerContained.setLayoutParams(lp);

            //根据视频平铺的尺寸获取缩略图

            int widthPixel=mTopicImg.getMeasuredWidth();
            String topicImgPath;
            // The cover view's measured width is appended to the cover URL as its width parameter.
            topicImgPath = videoDetails.getCover() + "?vframe/jpg/offset/2/w/"+widthPixel;

            com.bumptech.glide.Glide.with(mContext)
                    .load(topicImgPath)//url获取缩略图
                    .placeholder(R.drawable.placeholde2x)
                    .into(mTopicImg);

            //使用人数
            mViewCounts.setText(String.valueOf(videoDetails.getUsed_count()));
            //发布者头像和名字
            com.bumptech.glide.Glide.with(this)
                    .load(videoDetails.getAuthor().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.userhead_nor)
                    .dontAnimate()
                    .into(mDetailUserLogo);
            mDetailUserName.setText(videoDetails.getAuthor().getName());
            //评论人数
            mCommentCount.setText(String.valueOf(videoDetails.getComment_count()));
            //收藏
            if (videoDetails.isFavorite()) {
                mCollect.setSelected(true);
            } else {
                mCollect.setSelected(false);
            }
        } else if (type == TYPE_UNLOCK) {          //解锁提示信息
            try {
                // The result is converted to text and parsed as JSON; on a parse error, any field
                // not yet assigned keeps its previous value.
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                responseCode = jsonObject.getString("code");
                responseMessage = jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == TYPE_LOAD_COMMENTS) {           //加载评论列表
            // Each page replaces comments, and its pagination meta leads to the next page. The
            // group/child positions are looked up in the adapter, which holds every page shown.
            comments = (CommentReplyList) result;
            // An empty page 1 clears the adapter; an empty later page leaves it unchanged. The
            // empty view then shows only if the adapter itself has no groups.
            if (comments.getData() == null || comments.getData().size() <= 0) {
                commentAdapter.updateComments(comments, commentPage == 1);
                commentAdapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                // A first page also expands each of its groups; later pages are added without
                // expanding.
                if (commentPage == 1) {
                    commentsLoaded = true;
                    commentAdapter.updateComments(comments, commentsLoaded);
                    if (comments.getData() != null) {
                        for (int i = 0; i < comments.getData().size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentAdapter.updateComments(comments, commentsLoaded);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void updateEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        if (null != mEmptyView && null != commentAdapter) {
            // The empty view and the comment container are shown in opposition, based on how many
            // groups the adapter holds after the update.
            boolean visibility = commentAdapter.getGroupCount() == 0;
            mEmptyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            mCommentContainer.setVisibility(visibility ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onListLoaded(List<CustomerReply> listResult) {

    }

    @Override
    public void onComplete(int actionType) {
        // The loading dialog is dismissed for every completed action, whatever its type.
        LoadingDialog.dismiss();
        // A finished details load reports code 0, which equals ACTION_DEFAULT. So every details
        // load or reload chains a comment fetch for page 1, and that fetch needs videoDetails.
        if (actionType == ACTION_DEFAULT) {
            commentPage = 1;
            new FindReplyListAction(this, videoDetails.getID(), this, TYPE_LOAD_COMMENTS, commentPage).execute();
        } else if (actionType == TYPE_UNLOCK) {         //解锁
            // Playback goes ahead only when the code is "200" and the message is "OK"; any other
            // pair shows the balance toast and opens RechargeActivity.
            if (responseCode.equals("200") && responseMessage.equals("OK")) {
                MainThreadToaster.showToast(R.string.tf_unlocked);
                // Follows the same path as onVideoClick for an already unlocked item: record a
                // use, then open the player that matches the item type.
                new UseTfxCountTask(mContext, TYPE_USE_COUNT, this, videoData.getID()).execute();
                //开始播放
                if ("video".equals(videoData.getType())) {
                    Navigator.openVideoPlayer(this, videoData, null, TAG);
                } else if ("gif".equals(videoData.getType())) {
                    Navigator.openGifPlayer(this, videoData, "", "");
                }
            } else {
                MainThreadToaster.showToast(R.string.tf_diamond_balance);
                startActivity(new Intent(mContext, RechargeActivity.class));
            }
        } else if (actionType == TYPE_POST_COMMENT) {
            MainThreadToaster.showToast("评论成功");
            reloadDetails();
        } else if (actionType == TYPE_LOAD_COMMENTS) {
            LoadingDialog.dismiss();
        } else if (actionType == TYPE_POST_REPLY) {
            LoadingDialog.dismiss();
            MainThreadToaster.showToast("回复成功");
            reloadDetails();
        } else if (actionType == TYPE_FAVORITE_REMOVE) {
            // Favorite results only show a toast, because the button state was already changed in
            // toggleFavorite.
            MainThreadToaster.showToast(R.string.tf_favorite_cancel);
        } else if (actionType == TYPE_FAVORITE_ADD) {
            MainThreadToaster.showToast(R.string.tf_favorite_success);
        } else if (actionType == TYPE_DELETE) {
            MainThreadToaster.showToast("删除成功！");
            reloadDetails();
        }
    }

    /**
     * Shows the loading dialog and refetches details; its completion (code 0) chains the page-1
     * comment fetch, so comments are rebuilt from the start.
     */
    private void reloadDetails() {
        LoadingDialog.show(this);
        new VideoDetailsTask(mContext, TYPE_LOAD_DETAILS, this, videoId).execute();
    }

    @Override
    public void onError(int actionType, String message) {
        // The dialog is dismissed for every failure; types without a branch here, such as comment
        // loads and posts, fail without a message.
        LoadingDialog.dismiss();
        // An unlock failure is handled like a rejected unlock in onComplete: a toast, then the
        // recharge screen.
        if (actionType == TYPE_UNLOCK) {
            MainThreadToaster.showToast(R.string.tf_diamond_balance);
            startActivity(new Intent(this, RechargeActivity.class));
        } else if (actionType == TYPE_LOAD_DETAILS) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (actionType == TYPE_FAVORITE_REMOVE) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (actionType == TYPE_FAVORITE_ADD) {
            MainThreadToaster.showToast(R.string.tf_toast_request_error);
        } else if (actionType == TYPE_DELETE) {
            MainThreadToaster.showToast("删除失败！");
        }
    }

    @Override
    public void onMessage(String message) {

    }
}
