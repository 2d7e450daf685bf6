/*
 * Serves one page per entry of the activity's photos list, reading that list on every call.
 */
package com.drarario.daily.ui.photopicker;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarario.daily.R;
import com.drarario.daily.logic.image.ImageDisplayer;

/**
 * One page a photo of the preview; a local path is shown as a file uri.
 */
class PhotoPreviewAdapter extends PagerAdapter {

    final PhotoPreviewActivity activity;

    PhotoPreviewAdapter(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the inflated view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_photo_preview_view, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.widget_photo_preview_view_image);
        String path = activity.photos.get(position).getPath();
        ImageDisplayer.DisplayConfig config = new ImageDisplayer.DisplayConfig();
        config.url = path != null && path.startsWith("/") ? "file://" + path : path;
        config.imageView = imageView;
        ImageDisplayer.display(activity, config);
        // The page must be attached here; destroyItem detaches the same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
