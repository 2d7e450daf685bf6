package com.drarario.daily.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * Covers a screen's content when its data failed to load, with a tap-to-retry text. Hidden until
 * onLoadFinish(false); a tap hides it again and calls the retry listener with the status it had.
 */
public class LoadStatusContainer extends FrameLayout implements View.OnClickListener {
    public static final int STATUS_DONE = 0;
    public static final int STATUS_FAILED = 1;

    private int loadStatus = STATUS_DONE;
    private LoadStatusListener listener;
    private final TextView retryText;

    /** Hears the retry tap. */
    public interface LoadStatusListener {
        void onRetry();
    }

    /** A retry listener that may also take the status the container had when tapped. */
    public abstract static class OnRetryListener implements LoadStatusListener {
        @Override
        public void onRetry() {
        }

        public void onRetry(int loadStatus) {
            onRetry();
        }
    }

    public LoadStatusContainer(Context context) {
        this(context, null);
    }

    public LoadStatusContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        retryText = new TextView(context);
        retryText.setText(R.string.s_load_status_failed);
        retryText.setTextColor(Color.DKGRAY);
        retryText.setGravity(Gravity.CENTER);
        addView(retryText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setOnRetryListener(LoadStatusListener listener) {
        this.listener = listener;
    }

    /** The load ended: done hides the container, a failure shows the retry text. */
    public void onLoadFinish(boolean success) {
        loadStatus = success ? STATUS_DONE : STATUS_FAILED;
        setVisibility(success ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int status = loadStatus;
        loadStatus = STATUS_DONE;
        setVisibility(GONE);
        if (listener instanceof OnRetryListener) {
            ((OnRetryListener) listener).onRetry(status);
        } else if (listener != null) {
            listener.onRetry();
        }
    }

    /** Drops the listener when the screen goes. */
    public void onRelease() {
        listener = null;
        setOnClickListener(null);
    }
}
