/*
 * Pages through a list of Picture entries. Each page shows a picture's local file, loaded by
 * Universal Image Loader into an inflated image view, and taps on it are reported through
 * ImageClickListener to a ClickCallback. The adapter reads its list live, so setPictures must be
 * followed by notifyDataSetChanged; that override sets a countdown that getItemPosition uses up,
 * so every current page gets rebuilt. openUrlStream fetches a stream over HTTP, and
 * saveImageToGallery publishes a bitmap to the device gallery.
 */
package com.drarario.daily.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.models.entity.Picture;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Receives onImageClick for each tap on the image of any page.
     */
    public interface ClickCallback {
        public void onImageClick();
    }

    /**
     * A screen that shows the pager's pictures and takes more of them, or drops them all.
     */
    public interface PictureListCallback extends ClickCallback {
        void addPictures(ArrayList<Picture> pics);

        void clearPictures();
    }

    private Context context;
    private ArrayList<Picture> pictures;

    private int imageSize;
    private int startIndex;
    private ImageView currentView;
    /**
     * Package-private so that ImageClickListener can reach it; it must be non-null, because each
     * tap calls it without a check.
     */
    ClickCallback listener;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /** 当调用notifyDataSetChanged方法时，需要更新X个item ，0, 表示不需要跟新全部item */
    private int pendingRefreshCount = 0;

    public ImagePagerAdapter(Context context,
                             ArrayList<Picture> pictures,
                             ClickCallback listener,
                             int startIndex) {
        this.context = context;
        this.pictures = pictures;
        this.listener = listener;
        this.startIndex = startIndex;
        int networkType = FileUtils.getNetworkType(context);
        if (networkType == 53) {
            this.imageSize = 480;
        } else {
            this.imageSize = 720;
        }
    }

    /**
     * Only swaps the list reference; the pager picks up the change after notifyDataSetChanged.
     */
    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_photo_preview_view, null);
        // currentView is overwritten on every call, so it points at the page built most recently,
        // not necessarily the one on screen.
        currentView = (ImageView) view.findViewById(R.id.widget_photo_preview_view_image);
        String imageURL = "file:///" + this.pictures.get(position).getUrl();
        imageLoader.displayImage(imageURL, currentView);
        currentView.setOnClickListener(new ImageClickListener(this));

        view.setTag(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added and returned.
        container.removeView((View) object);
    }

    /**
     * Sends a GET with a 10-second connect timeout and returns the body stream for status 200, or
     * null for any other status. Connection failures are thrown, and the caller must close the
     * returned stream.
     */
    protected InputStream openUrlStream(String urlString) throws Exception {

        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(10000);
        urlConnection.setRequestMethod("GET");

        int statusCode = urlConnection.getResponseCode();
        if (statusCode != HttpURLConnection.HTTP_OK) {
            return null;
        }

        return urlConnection.getInputStream();
    }

    /**
     * Inserts the bitmap into MediaStore under imageName with an empty description, then asks the
     * media scanner to index DCIM/imageName. Any exception is printed and swallowed, so callers
     * get no sign of failure.
     */
    protected void saveImageToGallery(Bitmap bitmap, String imageName) {
        try {
            // Calling the routine to save the file
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, imageName, "");

            // scanFile so it will be appeared on Gallery
            MediaScannerConnection.scanFile(context, new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + imageName }, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Force a full refresh of all current items.
     */
    @Override
    public void notifyDataSetChanged() {
        // Sets the countdown to the current page count, so that many following getItemPosition
        // calls report POSITION_NONE.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /*
     * Returns POSITION_NONE while a forced refresh is pending, so that
     * the views get redrawn.
     */
    @Override
    public int getItemPosition(Object object) {
        // Example: with 3 pictures, the first three calls after a notify return POSITION_NONE, so
        // the pager destroys and rebuilds those pages. Later calls fall back to PagerAdapter's
        // default, which leaves pages where they are.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount = pendingRefreshCount -1;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
