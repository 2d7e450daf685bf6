/*
 * Screen for sharing a video. ButterKnife binds the title, content, notice and commit views, the
 * commit view gets a CommitClickListener, and sendVideo shows a loading dialog and runs a
 * PostVideoAction. That action reports back through the RequestCallback methods; onComplete and
 * onError both dismiss the dialog and, for the RESULT_SUCCESS mark id, clear both text fields and
 * show a toast.
 */
package com.drarario.daily.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.request.PostVideoAction;
import com.drarario.daily.view.LoadingDialog;

public class ShareVideoActivity extends BaseFragmentActivity implements RequestCallback {

    /**
     * Mark id given to PostVideoAction and matched in onComplete and onError.
     */
    private static final int RESULT_SUCCESS = 0;

    @BindView(R.id.et_video_title) EditText mVideoTitle;

    @BindView(R.id.et_video_content) EditText mVideoContent;

    @BindView(R.id.et_video_notice) TextView mVideoNotice;

    @BindView(R.id.text_video_commit) TextView mVideoCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the fullscreen flag so the status bar shows on this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_video);
        // Binding must follow setContentView, since the views are found in the window content, and
        // bindListeners relies on mVideoCommit afterwards.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initViews();
        bindListeners();
    }

    private void initTitleBar() {
        titleBar.setButtonEnable(true, false);
        titleBar.setTitle("分享视频");
        ViewUtil.setFakeBold(titleBar.mTabTitleBar, true);
        titleBar.setTitleColor(R.color.color_333333);
    }

    private void initData() {

    }

    private void initViews() {

    }

    private void bindListeners() {
        mVideoCommit.setOnClickListener(new CommitClickListener(this));
    }

    /**
     * RESULT_SUCCESS goes in as the mark id and this activity as callback, so the outcome comes
     * back to onComplete or onError below.
     */
    final void sendVideo(String title, String filePath) {
        LoadingDialog.show(ShareVideoActivity.this);
        PostVideoAction action = new PostVideoAction(ShareVideoActivity.this, RESULT_SUCCESS, this, title, filePath);
        action.execute();
    }


    /**
     * Response objects are ignored; only completion and error drive the UI.
     */
    @Override
    public void onResult(Object rspsObj, int markId) {

    }

    @Override
    public void onComplete(int markId) {
        LoadingDialog.dismiss();
        if(markId == RESULT_SUCCESS) {
            mVideoTitle.setText("");
            mVideoContent.setText("");
            MainThreadToaster.showToast("发布成功");
        }
    }

    @Override
    public void onError(int markId, String msg) {
        LoadingDialog.dismiss();
        if(markId == RESULT_SUCCESS) {
            mVideoTitle.setText("");
            mVideoContent.setText("");
            MainThreadToaster.showToast("发布失败");
        }
    }

}
