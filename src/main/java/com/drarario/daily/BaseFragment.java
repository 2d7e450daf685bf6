package com.drarario.daily;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarario.daily.view.LoadStatusContainer;
import com.drarario.daily.view.TitleBar;

/**
 * Base of the app's fragments. onCreateView asks the subclass for its content through whichever
 * hook it overrides (createView, createContentView, onCreateContentView or onCreateView(ViewGroup,
 * Bundle)) and puts a TitleBar above it unless the content has its own (R.id.title_bar).
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    protected Activity activity;
    public Activity hostActivity;
    protected LayoutInflater layoutInflater;
    protected LayoutInflater inflater;
    protected TitleBar titleBar;
    protected View contentView;
    protected boolean slideBackEnabled = true;
    public boolean isActive;
    public boolean active;
    /** Whether onLoadData runs once the view is made; a subclass that loads on its own clears it. */
    protected boolean autoLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        attached = true;
        if (context instanceof Activity) {
            activity = hostActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = this.inflater = inflater;
        View content = createView(container, savedInstanceState);
        View bar = content == null ? null : content.findViewById(R.id.title_bar);
        if (bar instanceof TitleBar) {
            titleBar = (TitleBar) bar;
            contentView = content;
        } else {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBar(getActivity());
            titleBar.setTitleClickListener(new FragmentTitleBarListener(this));
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (content != null) {
                root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            contentView = root;
        }
        isActive = active = true;
        onInitData();
        if (autoLoad) {
            onLoadData();
        }
        return contentView;
    }

    public View createView(ViewGroup container, Bundle savedInstanceState) {
        return createContentView(container, savedInstanceState);
    }

    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(container, savedInstanceState);
    }

    public View onCreateContentView(ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(container, savedInstanceState);
    }

    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void onInitData() {
    }

    protected void onLoadData() {
    }

    /** The fade a child fragment is shown with. */
    protected void applyTransition(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    public void onDestroyView() {
        isActive = active = false;
        super.onDestroyView();
    }

    /** The left title button: goes back. */
    protected void onTitleLeftClick() {
        back();
    }

    protected void onTitleRightClick() {
    }

    /** Pops this fragment, or finishes the activity when nothing is stacked. */
    public void back() {
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** True for a reference that is still held and may be dropped. */
    protected boolean shouldRelease(Object object) {
        return object != null;
    }

    public String getRequestTag() {
        return getClass().getName() + "@" + hashCode();
    }

    /** True between onAttach and onDetach. */
    protected boolean attached;
    private boolean prepared;

    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
    }

    /** The first resume prepares the screen and runs its lazy load. */
    @Override
    public void onResume() {
        super.onResume();
        if (!prepared) {
            prepared = true;
            onPrepare();
            onLazyLoad();
        }
    }

    protected void onPrepare() {
    }

    protected void onLazyLoad() {
    }

    /** A subclass calls this once its view is set up; the delayed load follows. */
    protected void afterViewCreated() {
        onDelayedLoad();
    }

    protected void onDelayedLoad() {
    }

    /** The paged content stopped scrolling. */
    protected void onScrollIdle() {
    }

    /** Fades a fragment in and out. */
    protected void applyAnimations(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.anim_fade_in, R.anim.anim_fade_out, R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    protected boolean isNotNull(Object object) {
        return object != null;
    }

    protected boolean isAlive(Object object) {
        return object != null;
    }

    /** The host activity, or the context when the fragment is not attached to one. */
    protected Context getHostContext() {
        return hostActivity != null ? hostActivity : context;
    }

    /** The page's load status cover, when its layout has one. */
    protected LoadStatusContainer loadStatusContainer;
    /** False while the page sits in a pager out of sight. */
    protected boolean userVisible = true;
    /** True from prepareRequest until finishLoading. */
    protected boolean loading;
    /** The number of items the last load brought. */
    protected int loadedCount;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /** The context images load in: the host, or the application before attach. */
    protected Context getImageContext() {
        return context != null ? context : AppContextProvider.getContext();
    }

    /** A request is about to go out. */
    protected void prepareRequest() {
        loading = true;
    }

    /** The request has come back: the load status cover goes away. */
    protected void finishLoading() {
        loading = false;
        if (loadStatusContainer != null) {
            loadStatusContainer.onLoadFinish(true);
        }
    }

    protected void updateCount(int count) {
        loadedCount = count;
    }

    /** The view is in place: the page loads its data for the first time. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onReloadData();
    }

    /** Loads the page's data, first when the view is in place and again on a retry. */
    protected void onReloadData() {
    }
}
