package com.drarario.daily.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drarario.daily.BaseFragment;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.image.ImageDisplayer;
import com.drarario.daily.logic.image.shape.ImageShapeConfig;
import com.drarario.daily.ui.header.RootHeaderConfig;
import com.drarario.daily.ui.home.adapter.EffortsAdapter;
import com.drarario.daily.util.Logger;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.image.iface.ImageLoadHandler;

/**
 * Base of the home tab's feed pages. It reads the page's arguments (ui type, major and sub tag,
 * request code, list header, switches) and holds what the feed fragments share: the tag keys,
 * the page count, the swipe layout's refresh and load-more, and the tab notices of HomeFragment.
 */
public abstract class TransformFragment extends BaseFragment implements IComponentContainer, HomeFragmentListener {

    public static final String KEY_REQUEST_INTERFACE = "key_request_interface";
    public static final String KEY_TAG_MAJOR_OBJECT = "key_tag_major_object";
    public static final String KEY_TAG_OBJECT = "key_tag_object";
    public static final String KEY_TAG_OFFLINE_ENABLE = "key_tag_offline_enable";
    public static final String KEY_TAG_LOAD_MORE_ENABLE = "key_tag_load_more_enable";
    public static final String KEY_TOPIC_OBJECT = "key_topic_object";
    public static final String KEY_EFFORT_TYPE = "key_effort_type";

    private static final String TAG = TransformFragment.class.getSimpleName();

    /** The page's whole view, with the exception box (R.id.transform_exception_box). */
    protected View rootView;

    protected int requestInterfaceCode;
    /** HOME, VIDEO, USER, TYPE, ...: which entry the page belongs to. */
    protected String uiType;
    /** The tag shown: the sub tag, or the major tag when it has none. */
    protected Tag tag;
    protected Tag majorTag;
    protected Tag replacedTag;
    protected Topic topic;
    protected RootHeaderConfig headerConfig;
    protected boolean showNavigation = true;
    protected boolean showAuthor = true;
    protected boolean showTags = true;
    protected boolean titleBarVisible = true;
    protected boolean offlineEnable;
    protected boolean loadMoreEnable = true;
    /** The refresh result stays on screen a moment before the spinner stops. */
    protected boolean delayRefreshNotify = true;

    // options of the lists' adapters
    protected boolean isMine;
    protected int displayConfig = ImageDisplayer.DISPLAY_FADE_IN;
    protected boolean favorite2State = true;
    protected EffortsAdapter.AdapterOption adapterOption;
    /** The effort type a list keeps (null: all). */
    protected String itemOption;
    protected String tagType;
    protected ImageLoadHandler shapeConfig;
    protected ImageLoadHandler postShape;
    protected int postSource;
    protected TransformEffortItemVideoView1.OnItemViewUseClickListener adapterListener = new EffortUseListener(this);

    /** The list's load-more footer, when the page shows one. */
    protected View loadBottomFootView;

    private ComponentListenerAdapter componentListener;
    private int pageNumber = 0;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Hears that a page has loaded fresh content; extend it and override what you need.
     */
    public static class ComponentListenerAdapter {
        public void refresh(TransformUIFragment fragment) {
            Logger.debug(TAG, "refresh: " + (fragment == null ? "" : fragment.getUKey()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestInterfaceCode = args.getInt(KEY_REQUEST_INTERFACE, 0);
            uiType = args.getString(Navigator.PARAM_HOME_UI_TYPE);
            majorTag = (Tag) args.getSerializable(KEY_TAG_MAJOR_OBJECT);
            replacedTag = (Tag) args.getSerializable(KEY_TAG_OBJECT);
            topic = (Topic) args.getSerializable(KEY_TOPIC_OBJECT);
            headerConfig = (RootHeaderConfig) args.getSerializable(Navigator.PARAM_LIST_HEADER_CONFIG);
            offlineEnable = args.getBoolean(KEY_TAG_OFFLINE_ENABLE, false);
            loadMoreEnable = args.getBoolean(KEY_TAG_LOAD_MORE_ENABLE, true);
            titleBarVisible = args.getBoolean(Navigator.PARAM_INNER_USING_SHOW_TITLE_BAR, true);
            itemOption = tagType = args.getString(KEY_EFFORT_TYPE);
        }
        tag = replacedTag != null ? replacedTag : majorTag;
        isMine = Navigator.VALUE_USER.equals(uiType);
        postSource = requestInterfaceCode;
        shapeConfig = postShape = ImageShapeConfig.getShape("createpostitemshape");
        adapterOption = new EffortsAdapter.AdapterOption(getUKey(), offlineEnable);
        onPrepare();
    }

    /** The arguments are read; a page sets up what it needs before its view. */
    protected void onPrepare() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        pageNumber = 0;
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
    }

    public android.content.Context getHostContext() {
        return context != null ? context : getActivity();
    }

    protected boolean isViewAttached() {
        return isAdded() && getView() != null;
    }

    public Tag getCurrentTag() {
        return tag;
    }

    public void setCurrentTag(Tag tag) {
        this.tag = tag;
    }

    /** A tag was chosen in the page: it becomes the current one. */
    protected void onTagSelected(String uiType, Tag major, Tag selected) {
        Logger.debug(TAG, "onTagSelected: " + uiType + " " + Navigator.buildTagKey(uiType, major, selected));
        setCurrentTag(selected);
    }

    /** The sub tag's id, or the major tag's; -1 without a tag. */
    public long getTagId() {
        Tag current = replacedTag != null ? replacedTag : majorTag;
        return current != null ? current.tagId : -1L;
    }

    /** The major tag's id: the channel a feed is asked for; -1 without one. */
    public long getChannelId() {
        return majorTag != null ? majorTag.tagId : getTagId();
    }

    /** The order the recommend feeds come in: the tag's type, or "" for the server's own. */
    protected String getSortOrder() {
        return tag != null && tag.type != null ? tag.type : "";
    }

    /** The page being loaded: 1 for the first request, then one more for each. */
    protected int getPageNumber() {
        return pageNumber;
    }

    /** The key of the page's offline cache: ui type, major tag and sub tag. */
    public String getUKey() {
        return Navigator.buildTagKey(uiType, majorTag, replacedTag);
    }

    /** The key HomeFragment's notices name a tag by. */
    public String toTagKey(long tagId) {
        return String.valueOf(tagId);
    }

    /** A tag of the user's own posts (CR): the id -8 of the right side bar, or the USER entry. */
    protected boolean isCrTag() {
        return -8L == getTagId() || Navigator.VALUE_USER.equals(uiType);
    }

    protected boolean isInSquare() {
        return Navigator.VALUE_RIGHT.equals(uiType);
    }

    protected boolean isInHead() {
        return Navigator.VALUE_HOME.equals(uiType);
    }

    protected boolean isActivityMode() {
        return requestInterfaceCode == TransformUIFragment.REQUEST_CODE_ACTIVITY_POSTS;
    }

    protected boolean isRecommendMode() {
        return requestInterfaceCode == TransformUIFragment.REQUEST_CODE_RECOMMEND
                || requestInterfaceCode == TransformUIFragment.REQUEST_CODE_RECOMMEND_INDEX
                || requestInterfaceCode == TransformUIFragment.REQUEST_CODE_RECOMMEND_FOLLOW;
    }

    /** Pull to refresh is offered unless the page is a fixed one (no request code). */
    protected boolean isRefreshable() {
        return requestInterfaceCode != 0;
    }

    /** The page loads more when it comes back, unless its arguments turned that off. */
    protected boolean needsReload() {
        return loadMoreEnable;
    }

    protected boolean isRefreshing() {
        return refreshing;
    }

    protected boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    protected void prepareRequest() {
        super.prepareRequest();
        pageNumber++;
    }

    /** The request has come back: the swipe layout's refresh or load-more ends too. */
    @Override
    protected void finishLoading() {
        super.finishLoading();
        refreshing = loadingMore = false;
        SwipeToLoadLayout layout = findSwipeLayout();
        if (layout != null) {
            layout.setRefreshing(false);
            layout.setLoadingMore(false);
        }
        if (componentListener != null && this instanceof TransformUIFragment) {
            componentListener.refresh((TransformUIFragment) this);
        }
    }

    public void setComponentListener(ComponentListenerAdapter listener) {
        componentListener = listener;
    }

    /** A child page of this one has stored fresh content under the tag: its offline copy is saved. */
    protected void notifyCachedTransformsRefreshed(long tagId) {
        Logger.debug(TAG, "notifyCachedTransformsRefreshed: " + toTagKey(tagId));
        com.drarario.daily.logic.cache.OfflineTagCache.getInstance().storeTransformEffortsOffline(getUKey());
    }

    protected void logDebug(String msg) {
        Logger.debug(getClass().getSimpleName(), msg);
    }

    /** Starts the swipe layout's refresh, at once or after a moment. */
    protected void startRefresh(boolean immediately) {
        final SwipeToLoadLayout layout = findSwipeLayout();
        if (layout != null) {
            refreshing = true;
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setRefreshing(true);
                }
            }, immediately ? 10L : 800L);
        }
    }

    protected void startLoadMore(boolean immediately) {
        final SwipeToLoadLayout layout = findSwipeLayout();
        if (layout != null) {
            loadingMore = true;
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setLoadingMore(true);
                }
            }, immediately ? 10L : 800L);
        }
    }

    /** Pull to refresh on or off. */
    protected void setRefreshEnabled(boolean enabled) {
        SwipeToLoadLayout layout = findSwipeLayout();
        if (layout != null) {
            layout.setRefreshEnabled(enabled);
        }
    }

    /** Loading more at the list's end on or off. */
    protected void setLoadMoreEnabled(boolean enabled) {
        SwipeToLoadLayout layout = findSwipeLayout();
        if (layout != null) {
            layout.setLoadMoreEnabled(enabled);
        }
    }

    protected void autoRefresh() {
        startRefresh(true);
    }

    private SwipeToLoadLayout findSwipeLayout() {
        View view = rootView != null ? rootView.findViewById(R.id.swipeToLoadLayout) : null;
        return view instanceof SwipeToLoadLayout ? (SwipeToLoadLayout) view : null;
    }

    protected void showUserInfo(User user, boolean fromHeader) {
        if (user != null) {
            Navigator.openUser(user);
        }
    }

    // ====== HomeTabPage: the defaults of a page that has no list ======

    @Override
    public void onScrollToTop(String tagKey, boolean immediately) {
    }

    @Override
    public void onRefreshRequested(String tagKey, boolean immediately) {
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public void smoothScrollBy(int distance, long duration) {
    }

    @Override
    public void onTabSelected(String tagKey, boolean repeat) {
        userVisible = true;
    }

    @Override
    public void onTabUnselected(String tagKey, boolean repeat) {
        userVisible = false;
    }
}
