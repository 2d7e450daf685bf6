/*
 * Starts picking a profile picture. It resets the selection, prompts to open settings when camera
 * permission is missing, and otherwise opens the picture selector with a maximum of one image,
 * passing along any selected addresses.
 */
package com.drarario.daily.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.R;
import com.drarario.daily.models.entity.SelectPicture;

class PickPictureClickListener implements View.OnClickListener {
    final PersonalProfileActivity activity;

    PickPictureClickListener(PersonalProfileActivity p) {
        activity = p;
    }

    @Override
    public void onClick(View v) {
        // The activity's selection list is emptied before every pick.
        activity.selectedPictures.clear();
        if (activity.selectedPictures.size() > 1) {
            MainThreadToaster.showToast(R.string.tf_toast_select_picture);
        }
        else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setMessage("您没有允许开启手机拍照和相册权限，是否开启？");
            builder.setPositiveButtonRes(R.string.tf_confirm, new PermissionSettingsConfirmListener(this));
            builder.setNegativeButtonRes(R.string.tf_cancel, new PermissionCancelListener(this));
            builder.create().show();
        }
        else {
            try {
                final Intent intent = new Intent(activity, SelectedPictureActivity.class);
                // Limits the selector to a single picture.
                intent.putExtra("intent_max_num", 1);
                final StringBuffer buffer = new StringBuffer();
                // Builds a comma-separated list of the selected picture addresses, then starts the
                // selector for a result under request code 1.
                for (int i = 0; ; ++i) {
                    if (i >= activity.selectedPictures.size()) {
                        // Dropping the last character removes the trailing comma, so addresses "a"
                        // and "b" build "a,b," and are sent as "a,b"; an empty buffer sends no
                        // "selected" extra.
                        if (buffer.length() != 0)
                            intent.putExtra("selected", buffer.substring(0, -1 + buffer.length()));
                        activity.startActivityForResult(intent, 1);
                        break;
                    }
                    buffer.append(((SelectPicture) activity.selectedPictures.get(i)).getAddr());
                    buffer.append(",");
                }
            }
            catch (Exception e) {
                e.getMessage();
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                builder.setMessage("您没有允许开启手机拍照和相册权限，是否开启？");
                builder.setPositiveButtonRes(R.string.tf_confirm, new PictureSettingsConfirmListener(this));
                builder.setNegativeButtonRes(R.string.tf_cancel, new PictureCancelListener(this));
                builder.create().show();
            }
        }
    }
}
