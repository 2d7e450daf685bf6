/*
 * Hosts the main tabbed screen. Home, news, shop and mine fragments sit in a JazzyViewPager with
 * swiping turned off, so pages change only through the tab bar or switchTab, and a category
 * fragment fills the navigation drawer. A Timer asks for the unread notification count every 20
 * seconds. A version check can show an update dialog. Both results come back through onResult
 * keyed by TYPE_NOTIFICATION or TYPE_VERSION. Other code reaches the fragment through the static
 * soft reference set in onAttach, and reads the tab through the static currentTabIndex.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.toyfx.ApiClient;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.handler.SafeHandler;
import com.drarario.daily.jazzyviewpager.JazzyViewPager;
import com.drarario.daily.logic.config.ConfigLogic;
import com.drarario.daily.models.entity.CheckVersionResult;
import com.drarario.daily.models.entity.NotificationsCount;
import com.drarario.daily.request.CheckVersionTask;
import com.drarario.daily.request.NotificationsRequestTask;
import com.drarario.daily.ui.user.MaterialCategoryFragment;
import com.drarario.daily.ui.user.UserCenterFragment;
import com.drarario.daily.ui.web.WebViewBrowserFragment;
import com.drarario.daily.util.Logger;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.TabBarView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends BaseFragment implements RequestCallback, Navigator.FragmentHost {
    private static final String TAG = "MainFragment";

    /**
     * Passed to the request tasks as their type and used by onResult to tell the two results
     * apart.
     */
    private static final int TYPE_VERSION = 0;
    private static final int TYPE_NOTIFICATION = 1;

    /**
     * Indices 0 to 3 follow the order of the fragments list built in createView; TAB_CATEGORY has
     * no pager page, because the category fragment lives in the drawer.
     */
    public static final int TAB_INVALID = -1;
    public static final int TAB_HOME = 0;
    public static final int TAB_NEWS = 1;
    public static final int TAB_SHOP = 2;
    public static final int TAB_MINE = 3;
    public static final int TAB_CATEGORY = 4;

    /**
     * Static, so it is shared by every instance; switchTab and onPageSelected both write it.
     */
    public static int currentTabIndex = TAB_HOME;

    private TabBarView tabBar;

    private JazzyViewPager pager;

    /**
     * Soft, so the fragment can still be collected; getInstance returns null before onAttach,
     * after onDestroyView, or once the reference is cleared.
     */
    private static SoftReference<MainFragment> instance;

    private SafeHandler uiHandler;

    private TabPagerAdapter tabPagerAdapter;

    TFXHomeFragment homeFragment;
    private WebViewBrowserFragment newsFragment;
    private WebViewBrowserFragment shopFragment;

    private MaterialCategoryFragment categoryFragment;

    MineFragment mineFragment;


    private Timer timer;
    private RefreshTask refreshTask;

    /*
     * fragments
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    DrawerLayout drawerLayout;

    String userId = "";

    public static MainFragment getInstance() {
        return instance == null ? null : instance.get();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instance = new SoftReference<MainFragment>(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        uiHandler = new SafeHandler();

        // 每20秒刷新一次未读通知数
        timer = new Timer();
        refreshTask = new RefreshTask();
        // With delay 0 the first request goes out at once; run executes on the Timer's own thread,
        // and onDestroy cancels both the task and the timer.
        timer.schedule(refreshTask, 0, 20000);


    }

    private void requestNotificationCount() {
        new NotificationsRequestTask(context, TYPE_NOTIFICATION, this).execute();
    }

    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            requestNotificationCount();
        }
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        super.createView(container, savedInstanceState);
        // Inflated with no parent; the caller attaches the returned view.
        View rootView = layoutInflater.inflate(R.layout.fragment_main, null);

        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.container);

        loadStatusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        loadStatusContainer.setOnRetryListener(new MainLoadStatusListener(this));
        tabBar = (TabBarView) rootView.findViewById(R.id.tab_bar);
        tabBar.setOnTabItemClickListener(tabClickListener);

        pager = (JazzyViewPager) rootView.findViewById(R.id.jazzy_pager);
        // With paging off, the user cannot swipe between tabs.
        pager.setPagingEnabled(false);
        pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        pager.setPageMargin(0);
        // A limit of 5 is above the four pages, so every page stays alive and web pages are not
        // rebuilt when tabs change.
        pager.setOffscreenPageLimit(5);
        pager.setOnPageChangeListener(new PageChangeListener());

        homeFragment = new TFXHomeFragment();
        mineFragment = new MineFragment();
        newsFragment = new WebViewBrowserFragment();
        shopFragment = new WebViewBrowserFragment();

        // Shared flags merged into each page's own bundle by putAll, which replaces any same key
        // set before it.
        Bundle arguments = new Bundle();
        arguments.putBoolean("param_can_back", false);
        arguments.putBoolean("param_ui_is_slide_back", false);
        arguments.putBoolean("param_inner_using_show_title_bar", false);


        // Home asks with request interface 10 and tag id 1; mine below uses 11 and keeps the Tag's
        // default id.
        Bundle homeArgument = new Bundle();
        Tag tag = new Tag();
        tag.tagName = "\u70ed\u95e8\u7d20\u6750";
        tag.tagId = 1;
        homeArgument.putString("param_home_ui_type", "HOME");
        homeArgument.putSerializable("key_tag_major_object", tag);
        homeArgument.putSerializable("key_tag_object", tag);
        homeArgument.putBoolean("key_tag_offline_enable", true);
        homeArgument.putBoolean("key_tag_load_more_enable", true);
        homeArgument.putInt("key_request_interface", 10);
        homeArgument.putAll(arguments);
        homeFragment.setArguments(homeArgument);

        Bundle mineArgument = new Bundle();
        Tag mineTag = new Tag();
        mineTag.tagName = getResources().getString(R.string.s_tab_collect);
        mineArgument.putString("param_home_ui_type", "USER");
        mineArgument.putSerializable("key_tag_major_object", mineTag);
        mineArgument.putSerializable("key_tag_object", mineTag);
        mineArgument.putBoolean("key_tag_offline_enable", true);
        mineArgument.putBoolean("key_tag_load_more_enable", true);
        mineArgument.putInt("key_request_interface", 11);
        mineArgument.putAll(arguments);
        mineFragment.setArguments(mineArgument);


        // The two web pages differ only in their URL and title extras.
        Bundle extra1 = new Bundle();
        extra1.putString("web_online_url", "http://www.playbox.example/news");
        extra1.putString("web_online_title", "Playbox\u65b0\u95fb");
        extra1.putAll(arguments);
        newsFragment.setArguments(extra1);

        Bundle extra2 = new Bundle();
        extra2.putString("web_online_url", "http://www.playbox.example/shop");
        extra2.putString("web_online_title", "Playbox\u5546\u57ce");
        extra2.putAll(arguments);
        shopFragment.setArguments(extra2);

        // Cleared first so a recreated view does not add the pages twice; the add order sets each
        // tab index.
        fragments.clear();
        fragments.add(homeFragment);
        fragments.add(newsFragment);
        fragments.add(shopFragment);
        fragments.add(mineFragment);
        // Uses the child manager, so the pages belong to this fragment rather than to the
        // activity.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(tabPagerAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the pager and adapter that createView has just set up.
        resetPager(TAB_HOME);
        afterViewCreated();
        loadAppConfig();

        // Tag id 0 and no request interface; only the home and mine bundles set one.
        categoryFragment = new MaterialCategoryFragment();
        Bundle categoryArgument = new Bundle();
        Tag source = new Tag();
        source.tagId = 0;
        categoryArgument.putString("param_home_ui_type", "TYPE");
        categoryArgument.putSerializable("key_tag_major_object", source);
        categoryArgument.putSerializable("key_tag_object", source);
        categoryArgument.putBoolean("key_tag_offline_enable", true);
        categoryArgument.putBoolean("key_tag_load_more_enable", true);
        categoryFragment.setArguments(categoryArgument);
        // Uses the activity's manager and the activity's navigation_view container; replace keeps
        // repeated view creation from stacking copies.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.navigation_view, categoryFragment).commit();

        homeFragment.setClickListener(new OpenDrawerListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending posts such as the delayed-load runnable, which would otherwise run against
        // a destroyed view.
        if (isNotNull(uiHandler)) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (isNotNull(tabClickListener)) {
            tabClickListener = null;
        }
        if (isNotNull(loadStatusContainer)) {
            loadStatusContainer = null;
        }
        if (isNotNull(tabPagerAdapter)) {
            tabPagerAdapter = null;
        }
        if (isNotNull(pager)) {
            pager = null;
        }

        // Empties the list that TabPagerAdapter reads, so its count drops to 0.
        if(isNotNull(fragments)){
            fragments.clear();
        }
        // Makes getInstance return null until the next onAttach stores this fragment again.
        if(isNotNull(instance)){
            if(isNotNull(instance.get())){
                instance.clear();
            }
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 20-second polling started in onCreate.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (isNotNull(uiHandler)) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (isNotNull(fragments)) {
            fragments.clear();
            fragments = null;
        }
        // Clears the video player's static user-action hook, which outlives this fragment.
        JCVideoPlayerStandard.setJcUserAction(null);
        tabClickListener = null;
        homeFragment = null;
        fragments = null;
    }

    @Override
    protected void onDelayedLoad() {
        if (uiHandler != null) {
            // Runs the delayed work 100 ms later, and not at all once onDestroy has cleared the
            // handler.
            uiHandler.postDelayed(new MainDelayedRunnable(this), 100);
        }
    }
    final void requestVersionCheck() {
        new CheckVersionTask(context, TYPE_VERSION, this).execute();
    }

    /*
     * private method
     */
    private void refreshUserId() {
        // Fetches only while userId is empty, so a resume after the id is set makes no request.
        if (TextUtils.isEmpty(userId)) {
            loadRemoteUser();
        }
    }

    public String getUserId() {
        return userId;
    }


    private void loadRemoteUser() {
        ApiClient.loadUser("", new ShopLinkCallback(this));
    }

    /*
     * private method
     */
    private void resetPager(int index) {
        // The adapter is set again before the page is chosen, so the pager rebuilds from the
        // current list.
        pager.setAdapter(tabPagerAdapter);
        pager.setCurrentItem(index);
    }

    private TabBarView.OnTabItemClickListener tabClickListener = new TabSelectListener(this);

    private void loadAppConfig() {
        ConfigLogic.load(new MainFragmentTask(this));
    }

    public final void switchTab(int index) {
        // Ignored while the fragment is inactive; otherwise the static index, the pager (with
        // smooth scroll) and the tab bar are all moved to the new tab.
        if (active) {
            currentTabIndex = index;
            if (pager != null) {
                pager.setCurrentItem(index, true);
            }
            updateTabBar(index);
        }
    }

    public void closeDrawer(){
        drawerLayout.closeDrawers();
    }

    public boolean isLoggedIn() {
        return Navigator.isLoggedIn();
    }

    /** Opens the user centre, whose login page signs in the user the posts account needs. */
    public void showLogin(Activity activity) {
        showFragment(new UserCenterFragment(), true, null);
    }

    private void updateTabBar(int index) {
        Logger.debug(TAG, "setTabBarIndex, index = " + index);
        if (tabBar != null) {
            tabBar.setTabSelected(index);
        }
    }

    @Override
    public void showFragment(Fragment fragment, Bundle args) {
        showFragment(fragment, true, args);
    }

    @Override
    public void showFragment(Fragment fragment) {
    }

    @Override
    public void showFragment(Fragment fragment, boolean slidingBack, Bundle args) {
        addFragmentWithAnimation(fragment, slidingBack, args, false);
    }

    public void addFragmentWithAnimation(Fragment fragment, boolean slidingBack, Bundle arguments, boolean useAlphaAnimation) {
        // Returns without error when inactive, when given null, or when the fragment is already
        // added, so a double tap does not add it twice.
        if (!active || fragment == null || fragment.isAdded()) {
            return;
        }
        // Caller arguments are merged over the fragment's own, so the same key from the caller
        // wins.
        if (arguments != null) {
            Bundle parentArguments = fragment.getArguments();
            if (parentArguments == null) {
                parentArguments = new Bundle();
            }
            parentArguments.putAll(arguments);
            fragment.setArguments(parentArguments);
        }

        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (useAlphaAnimation) {
                applyAnimations(fragmentTransaction);
            }
            // The simple class name is both tag and back-stack name, so two fragments of one class
            // share it.
            fragmentTransaction.add(R.id.main_frame, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            // Does not throw after the state is saved, but the transaction can be lost if the
            // activity is restored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /*
     * interface
     */
    @Override
    public void onResult(Object result, int type) {
        // The dialog appears only when compareVersion returns exactly 1 for the remote version
        // against the installed one; any other value does nothing.
        if (type == TYPE_VERSION) {
            CheckVersionResult version = (CheckVersionResult) result;
            CheckVersionResult.DataBean data = version.getData();
            String newVersion = data.getVersion();
            try {
                int compare = FileUtils.compareVersion(newVersion, FileUtils.getVersionName(context));
                if (compare == 1) {
                    String apkUrl = data.getUrl();
                    String describe = data.getNews();
                    showUpdateDialog(apkUrl, describe);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (type == TYPE_NOTIFICATION) {
            // Example: a count of 3 shows the tip on the mine tab and broadcasts 3, while 0 or a
            // null result only hides the tip.
            NotificationsCount data = (NotificationsCount) result;
            if (data != null) {
                int count = data.getUnread_count();
                if (count > 0) {
                    tabBar.showTabMessageTip(TAB_MINE, true);
                    sendUnreadBroadcast(count);
                } else {
                    tabBar.showTabMessageTip(TAB_MINE, false);
                }
            } else {
                tabBar.showTabMessageTip(TAB_MINE, false);
            }
        }
    }

    private void sendUnreadBroadcast(int count) {
        // Sent both through LocalBroadcastManager and system-wide, so receivers of either kind get
        // "unReadCount".
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("unReadCount", count);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        context.sendBroadcast(intent);
    }

    @Override
    public void onComplete(int type) {
    }

    @Override
    public void onError(int type, String error) {
    }

    /**
     * 显示版本更新对话框
     *
     * @param dowurl 安装包地址
     * @param content 更新说明
     */
    private void showUpdateDialog(String dowurl, String content) {
        // The update button gets the download URL and text through BannerClickListener; cancel
        // goes to MainDismissListener.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setPositiveButtonRes(R.string.tf_version_update, new BannerClickListener(this, dowurl, content));
        builder.setNegativeButtonRes(R.string.tf_cancel, new MainDismissListener(this));
        builder.create().show();
    }


    /**
     * Reads the outer fragments list on each call, so count and pages follow whatever that list
     * holds.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the default POSITION_UNCHANGED, so notifyDataSetChanged keeps pages already
            // created.
            return super.getItemPosition(object);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state is passed on, once a page change has settled.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                Logger.debug(TAG, "onPageScrollStateChanged, state = SCROLL_STATE_IDLE");
                onScrollIdle();
            }
        }

        @Override
        public void onPageSelected(int position) {
            Logger.debug(TAG, "onPageSelected, position = " + position);
            // Keeps the static index in step with the pager without touching the tab bar.
            currentTabIndex = position;

            // 切换页面时停止所有视频播放
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
