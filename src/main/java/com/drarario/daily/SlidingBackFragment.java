/*
 * Adds swipe-to-go-back to a fragment. When the arguments leave slide back on, the content view
 * becomes the sliding child of a SlidingPaneLayout placed over a full-size shadow view. Sliding
 * darkens the shadow, and a fully opened pane calls back(). An optional outside PanelSlideListener
 * also receives the open, slide and close events. onViewCreated sets ready and then calls
 * loadData, and onDestroyView clears ready along with the pane, listener and shadow references.
 */
package com.drarario.daily;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SlidingPaneLayout;

import com.drarario.daily.util.Logger;
import com.drarario.daily.view.LoadStatusContainer;

public abstract class SlidingBackFragment extends BaseFragment implements SlidingPaneLayout.PanelSlideListener {
    private static final String TAG = SlidingBackFragment.class.getSimpleName();

    private SlidingPaneLayout slidingPaneLayout;
    private SlidingPaneLayout.PanelSlideListener panelSlideListener;
    private boolean slideOpened = false;
    private int dimAlpha = 0;

    protected View shadowView;

    /** The cover that shows a failed load, for the subclasses that have one. */
    public LoadStatusContainer loadStatus;
    /** True while the view exists. */
    protected boolean ready;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the flag keeps its earlier value; with arguments that lack the
            // key, slide back is enabled.
            slideBackEnabled = bundle.getBoolean("param_ui_is_slide_back", true);
        }
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call runs before contentView is used. With slide back off, contentView is
        // returned unwrapped.
        super.onCreateView(inflater, container, savedInstanceState);
        if (!slideBackEnabled) {
            return contentView;
        }

        slidingPaneLayout = new SlidingPaneLayout(getActivity());
        slidingPaneLayout.setPanelSlideListener(this);
        slidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);

        shadowView = new View(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shadowView.setBackgroundColor(Color.GRAY);
        // The shadow starts hidden and onPanelSlide makes it visible. It is added first, so it is
        // the pane behind, and the content added next is the child that slides.
        shadowView.setVisibility(View.GONE);
        slidingPaneLayout.addView(shadowView, lp);

        slidingPaneLayout.addView(contentView);

        return slidingPaneLayout;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// ready is set before loadData, so a loadData override already sees it as true.
		ready = true;
		loadData();
	}

	/**
	 * 设置listener
	 * 
	 * @param listener
	 */
    public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener) {
		this.panelSlideListener = listener;
	}

	/**
	 * 打开滑动
	 */
    public void openPane() {
        // Needs a created view with slide back enabled; otherwise slidingPaneLayout is null.
        slidingPaneLayout.openPane();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ready = false;

        // Each reference is dropped only when the base's shouldRelease allows it for that object.
        if (shouldRelease(slidingPaneLayout)) {
            slidingPaneLayout = null;
        }
        if (shouldRelease(panelSlideListener)) {
            panelSlideListener = null;
        }
        if (shouldRelease(shadowView)) {
            shadowView = null;
        }
	}

    public void openPaneDirect() {
        slidingPaneLayout.openPane();
    }

    @Override
	public void onPanelOpened(View panel) {
		Logger.debug(getClass().getSimpleName(), "onPanelOpened");
		if (panelSlideListener != null) {
			panelSlideListener.onPanelOpened(panel);
		}
		// The outside listener hears of the open before back() leaves the screen.
		back();
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// Alpha falls from 128 at offset 0 to 0 at offset 1. For example, an offset of 0.25 gives
		// 128 - 32 = 96.
		int newAlpha = (int) (128 - 128 * slideOffset);
		if (shadowView != null) {
			shadowView.setVisibility(View.VISIBLE);
			shadowView.setBackgroundColor(Color.argb(newAlpha, 0, 0, 0));
		}
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(panel, slideOffset);
		}
	}

	@Override
	public void onPanelClosed(View panel) {
		Logger.debug(getClass().getSimpleName(), "onPanelClosed");
		if (panelSlideListener != null) {
			panelSlideListener.onPanelClosed(panel);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /** Loads the screen's data once its view exists. */
    protected void loadData() {
    }

    protected void scrollToTop() {
    }

    /** The close button: leaves the screen. */
    public void onCloseClicked(View view) {
        back();
    }

    /** Hides the load status cover. */
    public void showContent() {
        if (loadStatus != null) {
            loadStatus.onLoadFinish(true);
        }
    }

    protected boolean isNetworkAvailable() {
        // Returns false when the service or an active network is missing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A screen opened with param_can_back false (a main tab) does not go back. */
    @Override
    public void back() {
        Bundle bundle = getArguments();
        // A screen with no arguments is allowed to go back.
        if (bundle == null || bundle.getBoolean("param_can_back", true)) {
            super.back();
        }
    }
}
