package com.drarario.daily.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the pictures of the album picked from the album list, and hides the list.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SelectedPictureActivity activity;

    AlbumItemClickListener(SelectedPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentAlbum = activity.albums.get(position);
        activity.pictureAdapter.notifyDataSetChanged();
        activity.hideDirList();
    }
}
