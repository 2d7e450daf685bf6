/*
 * Shows one comment with its list of replies and lets the user post a reply to it. onCreate reads
 * the intent extras, starts the first page request, fills the header and attaches ReplyAdapter to
 * the expandable list. Each network task reports back through onResult, onComplete and onError,
 * where the request-type integer picks the branch. currentPage and isRefresh are shared by
 * loadMore, refresh and onResult to decide how each returned page is handed to the adapter. A
 * posted or deleted reply ends in refresh, which reloads page 1 behind the loading dialog.
 */
package com.drarario.daily.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.models.entity.ReplyList;
import com.drarario.daily.request.AddReplyTask;
import com.drarario.daily.request.DeleteCommentAction;
import com.drarario.daily.request.ReplyListAction;
import com.drarario.daily.view.CommentExpandableListView;
import com.drarario.daily.view.LoadingDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyActivity extends BaseFragmentActivity implements RequestCallback {

    /**
     * View fields are filled by ReplyActivity_ViewBinding when onCreate calls ButterKnife.bind and
     * stay null before that call.
     */
    @BindView(R.id.detail_page_lv_comment)
    CommentExpandableListView expandableListView;                        // 回复列表
    @BindView(R.id.comment_item_logo)
    CircleImageView mCommentLogo;                                                       // 头像
    @BindView(R.id.comment_item_userName)
    TextView mUserName;                                                    // 用户名
    @BindView(R.id.comment_item_content)
    TextView mCommentContent;                                          // 评论
    @BindView(R.id.tv_user_comment)
    TextView mUserComment;                                                    // 回复按钮
    @BindView(R.id.et_comment)
    EditText mComment;                                                    // 回复输入框
    @BindView(R.id.detail_page_comment_container)
    LinearLayout mCommentContainer;                                     // 回复容器
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;                                            // 缺省页
    /**
     * Values of the "action" extra; showHeader uses them to choose whose avatar and name the
     * header shows.
     */
    public static final int ACTION_VIEW_REPLY = 0;
    public static final int ACTION_SHOW_REPLY = 1;
    /**
     * Request-type codes handed to the tasks and matched in the callbacks; ACTION_USER_COMMENT is
     * 0, the same value the list requests below pass.
     */
    private static final int ACTION_USER_COMMENT = 0;
    /**
     * AddReplyTask is started with REQUEST_DELETE and DeleteCommentAction with REQUEST_COMMENT, so
     * in onComplete the REQUEST_DELETE case handles a posted reply and REQUEST_COMMENT a deletion.
     */
    private static final int REQUEST_DELETE = 2;
    private static final int REQUEST_COMMENT = 3;

    private int action;                                                 // 动作
    private int replyCount;                                             // 回复数量
    private int replyId;                                                // 回复ID
    private String userName;                                            // 用户名
    private String commentText;                                         // 评论内容
    private String avatarUrl;                                           // 头像
    private int videoId;                                                // 视频ID
    /**
     * 1-based page number; loadMore advances it from the server's pagination and refresh puts it
     * back to 1.
     */
    private int currentPage = 1;                                        // 当前页数
    /**
     * Holds only the most recent page returned, since onResult replaces it with each result;
     * loadMore reads its meta and deleteReply indexes its data.
     */
    ReplyList replyList = new ReplyList();
    private ReplyAdapter replyAdapter;
    /**
     * Passed to ReplyAdapter.setData with every page; onResult sets it true for page 1 and
     * loadMore sets it false.
     */
    private boolean isRefresh = false;                                  // 是否重新加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reply_details);
        // Must run before showHeader, which writes to the bound views and builds the list adapter.
        ButterKnife.bind(this);
        // The first page request starts here, before setupList inside showHeader creates
        // replyAdapter, which onResult uses.
        loadIntentData();
        initTitleBar();
        showHeader();
        bindListeners();
    }

    /***
     * @desc 加载传递过来的信息
     */
    private void loadIntentData() {
        // Stays up until onComplete or onError for the list request dismisses it.
        LoadingDialog.show(this);
        // Only "action" has an explicit default; the other int extras read as 0 when absent and
        // the string extras as null.
        action = getIntent().getExtras().getInt("action", ACTION_VIEW_REPLY);
        replyCount = getIntent().getExtras().getInt("replyCount");
        replyId = getIntent().getExtras().getInt("replyId");
        userName = getIntent().getExtras().getString("userName");
        commentText = getIntent().getExtras().getString("comment");
        avatarUrl = getIntent().getExtras().getString("avatar");
        videoId = getIntent().getExtras().getInt("videoId");

        // Requests page currentPage (1) of the replies to replyId with the literal type 0, which
        // matches ACTION_USER_COMMENT in the callbacks.
        new ReplyListAction(this, replyId, this, 0, currentPage).execute();
    }

    /***
     * @desc 初始化标题栏
     */
    private void initTitleBar() {
        titleBar.setButtonEnable(true, true);
        // The count comes from the intent and is set only here, so the title keeps it after
        // replies are added or deleted.
        titleBar.setTitle(String.valueOf(replyCount) + "条回复");
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
    }

    /***
     * @desc 动态显示顶部回复栏
     */
    private void showHeader() {
        // ACTION_VIEW_REPLY shows the avatar and name stored through FileUtils; ACTION_SHOW_REPLY
        // shows those passed in the intent; any other value leaves both views untouched while the
        // comment text is still set.
        if (action == ACTION_VIEW_REPLY) {
            String avatar = FileUtils.getAvatar(context);
            String name = FileUtils.getName(context);
            // Glide falls back to userhead_nor when the image fails to load and skips the load
            // animation.
            Glide.with(this).load(avatar).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.userhead_nor).dontAnimate().into(mCommentLogo);
            mUserName.setText(name);
        } else if (action == ACTION_SHOW_REPLY) {
            Glide.with(this).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.userhead_nor).dontAnimate().into(mCommentLogo);
            mUserName.setText(userName);
        }
        mCommentContent.setText(commentText);
        // Running setupList here means replyAdapter exists once onCreate finishes.
        setupList();
    }

    /***
     * @desc 绑定事件
     */
    private void bindListeners() {
        mUserComment.setOnClickListener(new ReplyClickListener(this));
    }

    /***
     * @desc 用户发表回复
     */
    final void sendComment() {
        // Trimming makes whitespace-only input empty, which is rejected with a toast instead of
        // being sent.
        String content = mComment.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            LoadingDialog.show(this);
            // Using REQUEST_DELETE as the type routes this task's completion to the branch that
            // shows "回复成功" and reloads page 1.
            new AddReplyTask(this, this, content, REQUEST_DELETE, replyId).execute();
            // The input is cleared as soon as the task starts, not when it succeeds.
            clearInput();
        } else {
            MainThreadToaster.showToast("回复内容不能为空");
        }
    }

    /***
     * 清空输入文本框
     */
    private void clearInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        mComment.setText("");
        mComment.setHint("回复");
    }

    /***
     * @desc 配置回复列表
     */
    private void setupList() {
        // A null indicator removes the default expand arrow from each group.
        expandableListView.setGroupIndicator(null);
        replyAdapter = new ReplyAdapter(this, replyList);
        expandableListView.setAdapter(replyAdapter);
        // Group clicks go to ReplyGroupClickListener, which gets this activity.
        expandableListView.setOnGroupClickListener(new ReplyGroupClickListener(this));
    }

    /***
     * @desc 加载更多数据
     */
    final void loadMore() {
        if (null != replyList) {
            ReplyList.MetaBean metaBean = replyList.getMeta();
            // The next page comes from the server's current_page, not the local counter: with
            // total_pages 3 and current_page 1, page 2 is requested; at current_page 3 nothing is
            // requested and the load-more footer is stopped.
            if (metaBean.getPagination().getTotal_pages() > metaBean.getPagination().getCurrent_page()) {
                currentPage = metaBean.getPagination().getCurrent_page() + 1;
                // Marks the coming page as a follow-on page for setData.
                isRefresh = false;
                new ReplyListAction(this, replyId, this, 0, currentPage).execute();
            } else {
                expandableListView.stopLoadMore();
            }
        }
    }

    /***
     * @desc 删除回复
     * @param commentId 回复在列表中的位置
     */
    private void deleteReply(int commentId) {
        // commentId is a position in replyList.getData(), which holds only the latest loaded page;
        // the entry's ID is sent with videoId, and REQUEST_COMMENT routes completion to the
        // deletion toast and refresh.
        new DeleteCommentAction(this, this, videoId, replyList.getData().get(commentId).getID(), REQUEST_COMMENT).execute();
    }

    @Override
    public void onResult(Object result, int requestType) {
        switch (requestType) {
            // Only list results are handled; results of any other type are ignored.
            case ACTION_USER_COMMENT:
                replyList = (ReplyList) result;
                // An empty page leaves the adapter as it was; updateEmptyState then shows the
                // empty view only if the adapter holds no groups at all.
                if (null == replyList.getData() || replyList.getData().size() <= 0) {

                } else {
                    // 如果是回复列表，并且当前页面为第一页，那么重新加载数据
                    if (currentPage == 1) {
                        // isRefresh is true only for page 1; loadMore sets it to false, so
                        // later pages are appended.
                        isRefresh = true;
                        replyAdapter.setData(replyList, isRefresh);
                        replyAdapter.notifyDataSetChanged();
                        // 关闭加载更多
                        expandableListView.stopLoadMore();
                    } else {
                        // isRefresh is false here, as set by loadMore before the request.
                        replyAdapter.setData(replyList, isRefresh);
                        replyAdapter.notifyDataSetChanged();
                    }
                }
                updateEmptyState();
                break;
        }
    }

    /***
     * @desc 更新缺省页状态
     */
    private void updateEmptyState() {
        // The empty view is hidden first; with an adapter present, exactly one of the empty view
        // and the comment container is then shown, e.g. 0 groups gives the empty view visible and
        // the container gone.
        mEmptyView.setVisibility(View.GONE);
        if (null != mEmptyView && null != replyAdapter) {
            boolean show = replyAdapter.getGroupCount() == 0;

            mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            mCommentContainer.setVisibility(!show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onComplete(int requestType) {
        switch (requestType) {
            // This is the AddReplyTask path; refresh shows the loading dialog again and the list
            // request's completion dismisses it.
            case REQUEST_DELETE:
                MainThreadToaster.showToast("回复成功");
                // Reloads page 1.
                refresh();
                break;
            // List request finished: dismisses the dialog shown by loadIntentData or refresh.
            case ACTION_USER_COMMENT:
                LoadingDialog.dismiss();
                break;
            // DeleteCommentAction finished.
            case REQUEST_COMMENT:
                MainThreadToaster.showToast("删除成功！");
                refresh();
                break;
        }
    }

    /***
     * @desc 刷新页面
     */
    private void refresh() {
        LoadingDialog.show(this);
        // Resetting to 1 makes onResult take its first-page branch for the reloaded data.
        currentPage = 1;
        new ReplyListAction(this, replyId, this, 0, currentPage).execute();
    }

    @Override
    public void onError(int requestType, String message) {
        // Dismissed for every request type; errors of type REQUEST_COMMENT reach the default case
        // and show no toast.
        LoadingDialog.dismiss();
        switch (requestType) {
            case ACTION_USER_COMMENT:
                LoadingDialog.dismiss();
                MainThreadToaster.showToast(R.string.tf_toast_request_error);
                break;
            case REQUEST_DELETE:
                MainThreadToaster.showToast(R.string.tf_toast_request_error);
                break;
            default:
                break;
        }
    }
}
