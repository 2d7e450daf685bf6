package com.drarario.daily.ui.header;

import android.view.View;

import com.drarario.daily.api.model.Transform;
import com.drarario.daily.ui.home.adapter.TransformItemAdapter;

/**
 * A row of the top posts tells the header's listener which post was tapped.
 */
class TopViewItemClickListener implements TransformItemAdapter.OnItemClickListener {

    final HeaderTopView view;

    TopViewItemClickListener(HeaderTopView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int position, Transform transform) {
        if (transform != null && transform.post != null) {
            view.notifyPostClick(v, transform.post);
        }
    }
}
