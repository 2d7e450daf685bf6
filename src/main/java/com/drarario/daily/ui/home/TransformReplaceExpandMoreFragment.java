/*
 * Works as a container: each reload puts a new TransformListFragment, built from this fragment's
 * arguments, into R.id.replace_root through the child fragment manager, then places an
 * ExpandMoreView in the replace_expand_more container. Scroll-to-top and refresh requests are
 * passed to that child unchanged. The child's refresh callback reports this fragment's tag id
 * through notifyCachedTransformsRefreshed. Open and close calls switch the container's visibility
 * together with the expand view.
 */
package com.drarario.daily.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.ui.home.expandmore.ExpandMoreListener;
import com.drarario.daily.ui.home.expandmore.ExpandMoreView;
import com.drarario.daily.util.Logger;

/**
 * 单纯的容器，通过替换子fragment来展示内容。
 */
public class TransformReplaceExpandMoreFragment extends TransformUIFragment implements ExpandMoreListener {

	private static final String TAG = TransformReplaceExpandMoreFragment.class.getSimpleName();

	private ViewGroup replaceContainer;
	private View rootView;
	/**
	 * Set by replaceFragment, so it is null until the first reload.
	 */
	private TransformUIFragment childFragment;

	// ====== life cycle started ======
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateContentView(ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(this.getActivity(), this.getLayoutId(), null);

		// ==== prepare ====
		replaceContainer = (ViewGroup) rootView.findViewById(R.id.replace_expand_more);
		// Created with the view but only added to the container in instanceExpandMoreView.
		expandMoreView = new ExpandMoreView(getActivity());

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (shouldRelease(childFragment)) {
			childFragment = null;
		}
	}
	// ====== life cycle finished ======

	@Override
	protected void setRefreshEnabled(boolean enable) {

	}

	@Override
	protected void setLoadMoreEnabled(boolean enable) {

	}

	protected void replaceFragment(String from) {
		final Bundle bundle = this.getArguments();

		TransformUIFragment fragment = null;
		if (-1000 == getTagId() || -1001 == getTagId()) {
			fragment = newListFragment(bundle);
		} else {
			fragment = newListFragment(bundle);
		}

		// When the child refreshes, the refresh is reported under this container's tag id.
		fragment.setComponentListener(new TransformUIFragment.ComponentListenerAdapter() {
			@Override
			public void refresh(TransformUIFragment localRef) {
				super.refresh(localRef);
				notifyCachedTransformsRefreshed(getTagId());
			}
		});

		childFragment = fragment;
		replaceRealFragment(fragment);
	}

	private void replaceRealFragment(Fragment fragment) {
		if (fragment != null) {
			try {
				Logger.d(TAG, "enter replaceRealFragment");
				FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.replace_root, fragment);
				// commitAllowingStateLoss lets the swap go through even after state has been
				// saved; any exception is logged, not thrown.
				fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e) {
				Logger.d(TAG, e.getMessage());
			}
		}
	}

	public TransformListFragment newListFragment(Bundle bundle) {
		TransformListFragment fragment = new TransformListFragment();
		// The given bundle is used as the child's arguments; a new empty one is made only when it
		// is null.
		Bundle b = bundle;
		if (b == null) {
			b = new Bundle();
		}
		fragment.setArguments(b);
		return fragment;
	}

	// ===== callbacks of TransformUIFragment started
	@Override
	protected void onReloadData() {
		if (getArguments() != null) {
		}

		String from = TAG + ".onFirstTimeDataLoading";

		// replace TransformListFragment
		this.replaceFragment(from);

		// instance ExpandMoreView
		this.instanceExpandMoreView();
	}

	@Override
	protected Fragment createExceptionFragment() {
		return null;
	}

	@Override
	protected void loadContent() {
	}
	// ===== callbacks of TransformUIFragment finished

	// ===== callbacks of TransformUIFragment started
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_transform_replace_expand_more;
	}

	@Override
	public void onScrollToTop(String tagId, boolean complete) {
		super.onScrollToTop(tagId, complete);

		if (childFragment != null) {
			childFragment.onScrollToTop(tagId, complete);
		}
	}

	@Override
	public void onRefreshRequested(String tagId, boolean complete) {
		super.onRefreshRequested(tagId, complete);

		if (childFragment != null) {
			childFragment.onRefreshRequested(tagId, complete);
		}
	}
	// ===== callbacks of TransformUIFragment finished

	// ===== implements ExpandMoreListener interface started

	/**
	 * 将expandMoreView放入容器中
	 * 
	 * @return
	 */
	@Override
	public View instanceExpandMoreView() {
		Logger.d(TAG, "instanceExpandMoreView");
		// Emptying the container first means a repeat call can add expandMoreView again without it
		// already having a parent.
		replaceContainer.removeAllViews();

		expandMoreView.setOnItemViewClickListener(new ExpandMoreItemClickListener(this));

		replaceContainer.addView(expandMoreView);

		return expandMoreView;
	}

	@Override
	public void openExpandMoreView() {
		Logger.d(TAG, "openExpandMoreView");
		if (replaceContainer != null) {
			replaceContainer.setVisibility(View.VISIBLE);
		}

		if (expandMoreView != null) {
			expandMoreView.openExpandMoreView();
		}
	}

	@Override
	public void closeExpandMoreView() {
		Logger.d(TAG, "closeExpandMoreView");
		if (replaceContainer != null) {
			replaceContainer.setVisibility(View.GONE);
		}

		if (expandMoreView != null) {
			expandMoreView.closeExpandMoreView();
		}
	}
	// ===== implements ExpandMoreListener interface finished

	private Tag currentTag = null;

	ExpandMoreView expandMoreView;
}
