/*
 * Copies the selected paths into Picture objects in selection order and opens
 * PreviewPictureActivity with that list under the "pics" extra.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.view.View;

import com.drarario.daily.models.entity.Picture;

import java.util.ArrayList;

/**
 * Shows the selected pictures full screen, from the first, with the page counter.
 */
class PreviewClickListener implements View.OnClickListener {
    final SelectedPictureActivity activity;

    PreviewClickListener(SelectedPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Picture> pictures = new ArrayList<Picture>();
        // An empty selection still starts the preview, with an empty list.
        for (String path : activity.selectedPaths) {
            pictures.add(new Picture(path));
        }
        Intent intent = new Intent(activity, PreviewPictureActivity.class);
        intent.putParcelableArrayListExtra("pics", pictures);
        // Position 0 opens the preview at the first selected picture.
        intent.putExtra("position", 0);
        intent.putExtra("flag", 0);
        activity.startActivity(intent);
    }
}
