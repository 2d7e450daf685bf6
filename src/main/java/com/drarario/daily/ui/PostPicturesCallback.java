/*
 * Handles the picture list that LinkDispatcher.openPictureBrowser requests for a post. Each
 * returned URL is wrapped in a checked PhotoModel, and the photo preview opens at the stored start
 * position. A null result, a null picture list or a network error shows the fetch-error toast, and
 * an empty list shows the empty-pictures toast.
 */
package com.drarario.daily.ui;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.drarario.daily.MainThreadToaster;
import com.drarario.daily.Navigator;
import com.drarario.daily.R;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.PicturesResult;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.photopicker.model.PhotoModel;

import java.util.ArrayList;

class PostPicturesCallback implements ResponseListener<PicturesResult> {

    final LinkDispatcher dispatcher;

    final Activity activity;

    final Post post;

    /**
     * This is the start index parsed from the link, 0 when it was missing or not numeric, and it
     * is not range-checked here.
     */
    final int position;

    PostPicturesCallback(LinkDispatcher dispatcher, Activity activity, Post post, int position) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onSuccess(PicturesResult result) {
        if (null != result && null != result.pictures) {
            ArrayList<PhotoModel> models = new ArrayList<>();
            // Keeps the server's order, so with three URLs and position 1 the preview starts on
            // the second picture.
            for (String url : result.pictures) {
                PhotoModel model = new PhotoModel();
                model.setChecked(true);
                model.setPath(url);
                models.add(model);
            }
            // An empty list can only come from an empty pictures array, since each URL adds one
            // model.
            if (models.isEmpty()) {
                MainThreadToaster.showToast(activity.getString(R.string.s_empty_obtain_post_pics));
            } else {
                Navigator.openPhotoPreview(activity, models, post, position);
            }
        } else {
            MainThreadToaster.showToast(activity.getString(R.string.s_error_obtain_post_pics));
        }
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast(activity.getString(R.string.s_error_obtain_post_pics));
    }

}
