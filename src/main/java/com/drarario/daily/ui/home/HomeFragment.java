package com.drarario.daily.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Tags;

import java.util.ArrayList;

/**
 * The home tab of the feeds: it shows the page of its major tag (the container of the tag's sub
 * tags); the feed pages register with it while their views exist.
 */
public class HomeFragment extends BaseFragment {

    private static HomeFragment instance;

    private final ArrayList<HomeFragmentListener> listeners = new ArrayList<HomeFragmentListener>();

    /** The home tab while it exists, else null. */
    public static HomeFragment getInstance() {
        return instance;
    }

    /**
     * The page of a major tag: its sub tags over their feed (a tag without sub tags is its own),
     * asked with the request code. The ids -1000 and -1001 (selected, video) have one feed
     * under an expanding panel.
     */
    public static TransformUIFragment newTabPage(String uiType, Tag majorTag, int requestCode) {
        if (majorTag.tags == null || majorTag.tags.isEmpty()) {
            majorTag.tags = new Tags();
            majorTag.tags.add(majorTag);
        }
        TransformUIFragment page = (-1000L == majorTag.tagId || -1001L == majorTag.tagId)
                ? new TransformReplaceExpandMoreFragment() : new TransformReplaceFragment();
        Bundle args = new Bundle();
        args.putString(Navigator.PARAM_HOME_UI_TYPE, uiType);
        args.putSerializable(TransformFragment.KEY_TAG_MAJOR_OBJECT, majorTag);
        args.putSerializable(TransformFragment.KEY_TAG_OBJECT, majorTag.tags.get(0));
        args.putInt(TransformFragment.KEY_REQUEST_INTERFACE, requestCode);
        args.putBoolean(TransformFragment.KEY_TAG_OFFLINE_ENABLE, true);
        args.putBoolean(TransformFragment.KEY_TAG_LOAD_MORE_ENABLE, true);
        args.putBoolean(Navigator.PARAM_UI_IS_SLIDE_BACK, false);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        FrameLayout box = new FrameLayout(getActivity());
        box.setId(R.id.home_page_box);
        return box;
    }

    @Override
    protected void onReloadData() {
        Bundle args = getArguments();
        Tag majorTag = args == null ? null : (Tag) args.getSerializable(TransformFragment.KEY_TAG_MAJOR_OBJECT);
        if (majorTag != null && getChildFragmentManager().findFragmentById(R.id.home_page_box) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.home_page_box, newTabPage(args.getString(Navigator.PARAM_HOME_UI_TYPE), majorTag,
                    args.getInt(TransformFragment.KEY_REQUEST_INTERFACE)));
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public void addHomeFragmentListener(HomeFragmentListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeHomeFragmentListener(HomeFragmentListener listener) {
        listeners.remove(listener);
    }
}
