/*
 * Shows a major tag's sub-tags in a navigation bar and swaps an inner list or grid fragment for
 * the sub-tag picked. onReloadData calls the bar's invokeOnFirstSubTagClicked.
 * notifyResetUIAtSubtabClicked acts only when the picked tag's id differs from selectedTag's: it
 * stores the tag as selectedTag and replacedTag, writes both tags into the arguments bundle, and
 * puts a TransformListFragment or TransformRecyclerFragment into R.id.replace_root. Scroll-to-top
 * and refresh requests reach that child carrying the selected tag's key instead of the id they
 * arrived with.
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
 * 根据点击的子标签替换内部的fragment<br>
 */
public class TransformReplaceFragment extends TransformUIFragment implements ExpandMoreListener {

	private static final String TAG = TransformReplaceFragment.class.getSimpleName();

	protected HomeNavigationUnderView navigationView;

	private ViewGroup replaceContainer;
	private View rootView;
	/**
	 * The child last swapped in; null before the first sub-tag is picked.
	 */
	private TransformUIFragment currentFragment;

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

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		navigationView = (HomeNavigationUnderView) view.findViewById(R.id.navigation_under);
		// This visibility is overwritten a few lines below.
		navigationView.setVisibility(showNavigation ? View.VISIBLE : View.GONE);
		navigationView.setHomeNavigationTagClickedListener(new LongClickListener(this));
		if (majorTag != null && majorTag.tags != null) {
			navigationView.setTags(majorTag.tags);
		}

		// The bar stays visible only when the major tag has more than one sub-tag; with 0 or 1 it
		// is hidden.
		boolean show = majorTag != null && majorTag.tags != null && majorTag.tags.size() > 1;
		navigationView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (shouldRelease(navigationView)) {
			navigationView.setHomeNavigationTagClickedListener(null);
			navigationView = null;
		}

		if (shouldRelease(currentFragment)) {
			currentFragment = null;
		}
	}
	// ====== life cycle finished ======

	/**
	 * 处理首页切换分类
	 */
	protected void notifyResetUIAtSubtabClicked(int position, Tag pair, String fromWhere) {
		String log = "clicked: " + position + " - " + pair + " - " + fromWhere;
		Logger.d(TAG, "notifyResetUIAtSubtabClicked: " + log);

		if (pair != null) {
			// A click on the sub-tag already shown does nothing; a null tag is ignored too.
			if (selectedTag == null || (selectedTag != null && selectedTag.tagId != pair.tagId)) {

				String log1 = "MajorTag: " + (majorTag == null ? "NULL" : majorTag.toString()) + "\n";
				log1 += ("ReplacedTag: " + (replacedTag == null ? "NULL" : replacedTag.toString()) + "\n");
				Logger.d(TAG, "notifyResetUIAtSubtabClicked: Reset Before -> " + log1);

				selectedTag = pair;
				replacedTag = pair;

				Bundle bundle = getArguments();
				// The arguments bundle is changed in place, so a list child receives this same
				// bundle with both tags set.
				if (bundle != null) {
					bundle.putSerializable("key_tag_major_object", majorTag);
					bundle.putSerializable("key_tag_object", pair);
				}

				TransformUIFragment fragment = null;
				// List-type tags get a list, grid-type tags the staggered grid, and any other type
				// falls back to the list.
				if (pair.isListType()) {
					fragment = newListFragment(bundle);
				} else if (pair.isGridType()) {
					fragment = newRecyclerFragment(bundle);
				} else {// 默认
					fragment = newListFragment(bundle);
				}

				currentFragment = fragment;
				replaceRealFragment(fragment);

				String log2 = "MajorTag: " + (majorTag == null ? "NULL" : majorTag.toString()) + "\n";
				log2 += ("ReplacedTag: " + (replacedTag == null ? "NULL" : replacedTag.toString()) + "\n");
				Logger.d(TAG, "notifyResetUIAtSubtabClicked: Reset After -> " + log2);

			}
		}
	}

	private void replaceRealFragment(Fragment fragment) {
		if (fragment != null) {
			try {
				Logger.d(TAG, "enter replaceRealFragment");
				FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.replace_root, fragment);
				fragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e) {
				Logger.d(TAG, e.getMessage());
			}
		}
	}

	public TransformListFragment newListFragment(Bundle bundle) {
		TransformListFragment fragment = new TransformListFragment();
		Bundle b = bundle;
		if (b == null) {
			b = new Bundle();
		}

		fragment.setArguments(b);
		return fragment;
	}

	public TransformRecyclerFragment newRecyclerFragment(Bundle bundle) {
		TransformRecyclerFragment fragment = new TransformRecyclerFragment();
		// The copy keeps the load-more flag out of this fragment's own arguments, which a later
		// list child would share.
		Bundle b = bundle == null ? new Bundle() : new Bundle(bundle);

		b.putBoolean("key_tag_load_more_enable", false);
		fragment.setArguments(b);
		return fragment;
	}

	// ===== callbacks of TransformUIFragment started
	@Override
	protected void onReloadData() {
		if (this.navigationView != null) {
			this.navigationView.invokeOnFirstSubTagClicked();
		}

		// instance ExpandMoreView
		this.instanceExpandMoreView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_transform_replace;
	}

	@Override
	protected void setRefreshEnabled(boolean enable) {

	}

	@Override
	protected void setLoadMoreEnabled(boolean enable) {

	}

	@Override
	protected Fragment createExceptionFragment() {
		return null;
	}

	@Override
	protected void loadContent() {
	}

	@Override
	public void onScrollToTop(String tagId, boolean complete) {
		super.onScrollToTop(tagId, complete);

		if (selectedTag != null) {
			// The child receives the selected sub-tag's key, not the id the request came with.
			tagId = toTagKey(selectedTag.tagId);
			if (currentFragment != null) {
				currentFragment.onScrollToTop(tagId, complete);
			}
		}
	}

	@Override
	public void onRefreshRequested(String tagId, boolean complete) {
		super.onRefreshRequested(tagId, complete);

		if (selectedTag != null) {
			tagId = toTagKey(selectedTag.tagId);

			if (currentFragment != null) {
				currentFragment.onRefreshRequested(tagId, complete);
			}
		}
	}
	// ===== callbacks of TransformUIFragment finished

	// ===== implements ExpandMoreListener interface started
	@Override
	public View instanceExpandMoreView() {
		Logger.d(TAG, "instanceExpandMoreView");

		// Only empties the container; unlike the expand-more container fragment, nothing is added
		// back.
		replaceContainer.removeAllViews();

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

	private Tag selectedTag = null;

	ExpandMoreView expandMoreView;
}
