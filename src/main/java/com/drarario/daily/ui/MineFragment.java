/*
 * Shows the current user's profile page: nickname, diamond count, avatar, and a set of menu rows
 * that each have their own click listener. onCreateView binds the views with ButterKnife and then
 * starts a CurrentUserTask behind a loading dialog. The user data is drawn in onUserInfo, while
 * onError closes the dialog and opens the login screen. requestShareMessage starts a
 * ShareRequestTask, and onResult turns its ShareMessage into a Post for the share dialog. A local
 * broadcast receiver is registered in onActivityCreated and unregistered in onDestroyView; refresh
 * reloads the user and resets the title bar.
 */
package com.drarario.daily.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.UserInfoCallback;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.logic.share.ShareHelper;
import com.drarario.daily.logic.analytics.UmengReporter;
import com.drarario.daily.models.entity.CUserInfo;
import com.drarario.daily.models.entity.ShareMessage;
import com.drarario.daily.request.CurrentUserTask;
import com.drarario.daily.request.ShareRequestTask;
import com.drarario.daily.ui.home.TransformUIFragment;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.view.LoadingDialog;
import com.drarario.daily.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends TransformUIFragment implements View.OnClickListener, RequestCallback, UserInfoCallback {

    /**
     * Request codes handed to the tasks and passed back to the callbacks; onResult acts only on
     * REQUEST_SHARE.
     */
    private static final int REQUEST_USER_INFO = 0;
    private static final int REQUEST_SHARE = 1;

    Unbinder unbinder;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.cv_consumer_icon)
    CircleImageView mConsumerIcon;
    @BindView(R.id.tv_consumer_nickname)
    TextView mConsumerNickname;
    @BindView(R.id.rl_consumer_info)
    RelativeLayout rlConsumerInfo;
    @BindView(R.id.rl_user_information_box)
    RelativeLayout mUserInformationBox;
    @BindView(R.id.tv_information_count)
    TextView mInformationCount;
    @BindView(R.id.stv_consumer_diamond)
    SuperTextView mConsumerDiamond;
    @BindView(R.id.stv_consumer_vfx)
    SuperTextView mConsumerVfx;
    @BindView(R.id.stv_consumer_wants)
    SuperTextView mConsumerWants;
    @BindView(R.id.stv_recommend)
    SuperTextView mRecommend;
    @BindView(R.id.stv_about_app)
    SuperTextView mAboutApp;
    @BindView(R.id.stv_clear_cache)
    SuperTextView mClearCache;
    @BindView(R.id.stv_share_video)
    SuperTextView mShareVideo;
    @BindView(R.id.stv_share_video_list)
    SuperTextView mShareVideoList;

    protected SwipeToLoadLayout swipeLayout;

    /**
     * Created in onCreate; its queued callbacks and messages are cleared in onDestroyView and
     * again in onDestroy, where the reference is also dropped.
     */
    private SafeHandler presenter;

    private in.srain.cube.image.ImageLoader imageRequest;
    private ShareMessage shareMessage;
    private boolean isLogin = false;
    private MineInformationReceiver informationReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing FLAG_FULLSCREEN from the host activity's window lets the system status bar show
        // while this page is displayed.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        presenter = new SafeHandler();
        isLogin = FileUtils.isLoggedIn(getHostContext());
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(container, savedInstanceState);
        // The image loader is attached to this fragment as its container, and its load handler is
        // the shape looked up under the "createpostitemshape" key.
        imageRequest = in.srain.cube.image.ImageLoaderFactory.create(getHostContext()).tryToAttachToContainer(this);
        imageRequest.setImageLoadHandler(ImageShapeConfig.getShape("createpostitemshape"));
        // Inflated with a null parent, so the container argument plays no part and the layout root
        // gets no parameters from it.
        View contentView = LayoutInflater.from(getHostContext()).inflate(getLayoutId(), null);
        // Binding must come before initTitleBar and setListeners, which dereference bound fields
        // and would throw NullPointerException on unbound views.
        unbinder = ButterKnife.bind(this, contentView);
        loadCurrentUser();
        initTitleBar();
        initOthers();
        setListeners();
        return contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The loading dialog shown here is dismissed in onComplete or onError.
     */
    private void loadCurrentUser() {
        LoadingDialog.show(context);
        new CurrentUserTask(context, REQUEST_USER_INFO, this).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.CART_BROADCAST");
        // The receiver listens for the local "android.intent.action.CART_BROADCAST" action while
        // the view exists.
        informationReceiver = new MineInformationReceiver(this);
        instance.registerReceiver(informationReceiver, mIntentFilter);
    }

    /**
     * Shows a new loading dialog, starts a fresh CurrentUserTask and resets the title bar, so the
     * views must still be bound when this is called.
     */
    final void refresh() {
        loadCurrentUser();
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setButtonEnable(false, false);
        // The title comes from resources, which requires the fragment to be attached to its host.
        mTitleBar.setTitle(getResources().getString(R.string.tf_personal_center));
        mTitleBar.setTitleColor(R.color.color_333333);
        mTitleBar.setLeftButtonUnclickable();
    }

    private void initOthers() {
    }

    private void setListeners() {
        // Each row gets its own listener object holding this fragment. The fragment's own onClick
        // is empty, so these listeners do all the click handling.
        mShareVideo.setOnClickListener(new ShareVideoClickListener(MineFragment.this));
        mShareVideoList.setOnClickListener(new ShareVideoListClickListener(MineFragment.this));
        rlConsumerInfo.setOnClickListener(new PersonalProfileClickListener(MineFragment.this));
        mAboutApp.setOnClickListener(new AboutToyFXClickListener(MineFragment.this));
        mConsumerDiamond.setOnClickListener(new RechargeClickListener(MineFragment.this));
        mConsumerVfx.setOnClickListener(new UserFXClickListener(MineFragment.this));
        mConsumerWants.setOnClickListener(new UserFXSecondaryClickListener(MineFragment.this));
        mRecommend.setOnClickListener(new MineActionClickListener(MineFragment.this));
        mClearCache.setOnClickListener(new ClearCacheClickListener(MineFragment.this));
        mUserInformationBox.setOnClickListener(new UserInfoClickListener(MineFragment.this));
    }

    /**
     * The result is delivered to onResult with REQUEST_SHARE.
     */
    final void requestShareMessage() {
        new ShareRequestTask(context, REQUEST_SHARE, this).execute();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onComplete(int requestType) {
        // Runs for every request type, including the share request, which never showed the dialog.
        LoadingDialog.dismiss();
    }

    @Override
    public void onError(int requestType, String msg) {
        LoadingDialog.dismiss();
        // Any failed request, whether for user info or for sharing, sends the user to the login
        // screen after the dialog closes.
        Navigator.openLogin(activity);
    }

    @Override
    public void onUserInfo(CUserInfo userInfo) {
        // A null userInfo leaves both the views and the saved data unchanged.
        if (userInfo != null) {
            // The profile is saved before it is displayed.
            FileUtils.saveUserInfo(context, userInfo);
            // The displayed name falls back in order: a non-empty nickname, then a non-empty name,
            // then the literal "ToyFXUser". For example, nickname "" with name "x" shows "x".
            if (userInfo.getNickname() != null && !userInfo.getNickname().equals("")) {
                mConsumerNickname.setText(userInfo.getNickname());
            } else if (userInfo.getName() != null && !userInfo.getName().equals("")) {
                mConsumerNickname.setText(userInfo.getName());
            } else {
                mConsumerNickname.setText("ToyFXUser");
            }

            // A missing diamond count is shown as "0" rather than leaving the old value.
            if (userInfo.getDiamond_count() != null)
                mConsumerDiamond.setRightString(userInfo.getDiamond_count());
            else mConsumerDiamond.setRightString("0");

            // A null or empty avatar URL shows the bundled userhead_nor drawable; otherwise Glide
            // loads the URL into the circular icon.
            if (userInfo.getAvatar() != null && !userInfo.getAvatar().equals(""))
                Glide.with(context).load(userInfo.getAvatar()).into(mConsumerIcon);
            else mConsumerIcon.setImageResource(R.drawable.userhead_nor);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so the receiver is registered once for
        // each view lifetime.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(informationReceiver);
        // Only the handler's pending work is cleared here. The handler itself stays until onDestroy, where
        // it is also set to null.
        if (shouldRelease(presenter)) {
            presenter.removeCallbacksAndMessages(null);
        }
        if (shouldRelease((Object) loadStatusContainer)) {
            loadStatusContainer.onRelease();
            // The reference is dropped after onRelease.
            loadStatusContainer = null;
        }
        if (shouldRelease((Object) imageRequest)) {
            imageRequest = null;
        }
        // Unbinding comes last, after the other cleanup, and the binding throws
        // IllegalStateException if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRelease(presenter)) {
            presenter.removeCallbacksAndMessages(null);
            presenter = null;
        }
    }

    @Override
    protected void loadContent() {
        
    }

    @Override
    public void onTabSelected(String tag, boolean repeat) {
        super.onTabSelected(tag, repeat);
    }

    @Override
    public void onTabUnselected(String tag, boolean repeat) {
        super.onTabUnselected(tag, repeat);
    }

    @Override
    public void onResult(Object data, int requestType) {
        // Only REQUEST_SHARE results are handled here. User info arrives through onUserInfo
        // instead.
        if (requestType == REQUEST_SHARE) {
            // The cast assumes a REQUEST_SHARE result is a ShareMessage or null, and a null result
            // is ignored. The message is also kept in a field.
            shareMessage = (ShareMessage) data;
            if (shareMessage != null) {
                // The analytics event "FX_Share" is reported before the share dialog opens.
                UmengReporter.onEvent("FX_Share");
                // Title, URL and image are copied into a Post because ShareHelper's share dialog
                // takes a Post.
                Post post = new Post();
                post.title = shareMessage.getTitle();
                post.shareUrl = shareMessage.getUrl();
                post.imageSmall = shareMessage.getImage();

                ShareHelper.getInstance().showShareDialog(activity, post);

            }
        }
    }

    @Override
    protected void onReloadData() {

    }

    @Override
    protected void setRefreshEnabled(boolean enable) {

    }

    @Override
    protected void setLoadMoreEnabled(boolean enable) {

    }

    @Override
    public void addComponent(in.srain.cube.app.lifecycle.LifeCycleComponent component) {

    }

    @Override
    public void onRefresh() {
        
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected Fragment createExceptionFragment() {
        // No exception fragment is supplied to the parent class.
        return null;
    }

    public void onProgress(int requestType, long newProgress) {

    }
}
