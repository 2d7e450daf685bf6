package com.drarario.daily.logic.image;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.logic.image.options.DisplayImageOptions2;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

/**
 * Shows an image from a url in an ImageView. A CubeImageView given a cube ImageLoader loads
 * through that loader (and its shape); any other view through Glide, with the config's or the
 * options' placeholders. The url's host goes through AppConfig.resolveUrl.
 */
public class ImageDisplayer {
    /** The image fades in when it arrives. */
    public static final int DISPLAY_FADE_IN = 1;

    /** What to show where; a config may be reused, each call reads what is set at the time. */
    public static class DisplayConfig {
        public int displayType;
        public int loadingRes;
        public int failRes;
        /** The caller's name, for the log. */
        public String tag;
        public String url;
        public ImageView imageView;
        public ImageLoader imageLoader;
        public DisplayImageOptions2 options;
        /** The size to load at, in pixels (0: the view's), times scale. */
        public int width;
        public int height;
        public float scale = 1f;

        public DisplayConfig() {
        }

        public DisplayConfig(int displayType, int loadingRes, int failRes) {
            this.displayType = displayType;
            this.loadingRes = loadingRes;
            this.failRes = failRes;
        }
    }

    public static void display(Context context, DisplayConfig config) {
        if (context == null || config == null || config.imageView == null) {
            return;
        }
        String url = AppConfig.resolveUrl(config.url);
        int width = (int) (config.width * config.scale);
        int height = (int) (config.height * config.scale);
        if (config.imageLoader != null && config.imageView instanceof CubeImageView) {
            CubeImageView view = (CubeImageView) config.imageView;
            if (width > 0 && height > 0) {
                view.loadImage(config.imageLoader, url, width, height);
            } else {
                view.loadImage(config.imageLoader, url);
            }
            return;
        }
        if (context instanceof Activity && isGone((Activity) context)) {
            return;
        }
        DisplayImageOptions2 options = config.options;
        int loading = options != null && options.imageOnLoading != 0 ? options.imageOnLoading : config.loadingRes;
        int fail = options != null && options.imageOnFail != 0 ? options.imageOnFail : config.failRes;
        if (TextUtils.isEmpty(url)) {
            int empty = options != null && options.imageForEmptyUri != 0 ? options.imageForEmptyUri : fail;
            Glide.clear(config.imageView);
            config.imageView.setImageResource(empty);
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (loading != 0) {
            request.placeholder(loading);
        }
        if (fail != 0) {
            request.error(fail);
        }
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        if (config.displayType == DISPLAY_FADE_IN) {
            request.crossFade();
        } else {
            request.dontAnimate();
        }
        request.into(config.imageView);
    }

    private static boolean isGone(Activity activity) {
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
