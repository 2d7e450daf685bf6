/*
 * Base sliding-back page. When its arguments set KEY_RELEASE_TO_MORE_ENABLE, it shows the
 * operate_more view, and a click on it opens the release-more screen for the current topic.
 * setTopic supplies that topic; with none set, the id sent is 0.
 */
package com.drarario.daily.ui.home;

import android.os.Bundle;
import android.view.View;

import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.Topic;
import com.drarario.daily.util.Logger;

public abstract class UserReleaseToFragment extends SlidingBackFragment implements HomeTabPage {

	private static final String TAG = UserReleaseToFragment.class.getSimpleName();
	public static final String KEY_RELEASE_TO_MORE_ENABLE = "key_release_to_more_enable";

	protected boolean releaseToMoreEnabled = false;
	private Topic topic = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			releaseToMoreEnabled = args.getBoolean(KEY_RELEASE_TO_MORE_ENABLE,
					false);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (releaseToMoreEnabled) {
			// In a layout without operate_more, findViewById returns null; the resulting exception
			// is caught and only logged.
			try {
				View moreView = view.findViewById(R.id.operate_more);
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.openReleaseMoreActivity(getActivity(),
								getTopicId());
					}
				});
			} catch (Exception e) {
				Logger.debug(getClass().getSimpleName(), "TitleBar is NULL");
			}
		}
	}

	public void setTopic(Topic t) {
		topic = t;
	}

	public long getTopicId() {
		return topic == null ? 0 : topic.id;
	}

}
