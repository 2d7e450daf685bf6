package com.drarario.daily.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

/**
 * The camera cell (position 0) of the picture grid: takes a photo when the camera and storage may
 * be used, else asks for them. The picture cells handle their own clicks.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final SelectedPictureActivity activity;

    GridItemClickListener(SelectedPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                activity.openCamera();
            } else {
                activity.requestCameraPermission();
            }
        }
    }
}
