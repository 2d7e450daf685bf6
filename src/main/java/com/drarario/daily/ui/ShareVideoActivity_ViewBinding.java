/*
 * Binds ShareVideoActivity's four annotated fields to views found by id under a given root, or
 * under the window's decor view when only the activity is passed, and clears them again in unbind.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class ShareVideoActivity_ViewBinding implements Unbinder {

    private ShareVideoActivity target;

    @UiThread
    public ShareVideoActivity_ViewBinding(ShareVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when an id is missing or has
        // another view type, so a layout change points to the broken field.
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.et_video_title, "field 'mVideoTitle'",
                EditText.class);
        target.mVideoContent = Utils.findRequiredViewAsType(source, R.id.et_video_content, "field 'mVideoContent'",
                EditText.class);
        target.mVideoNotice = Utils.findRequiredViewAsType(source, R.id.et_video_notice, "field 'mVideoNotice'",
                TextView.class);
        target.mVideoCommit = Utils.findRequiredViewAsType(source, R.id.text_video_commit, "field 'mVideoCommit'",
                TextView.class);
    }

    @UiThread
    public ShareVideoActivity_ViewBinding(ShareVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareVideoActivity target = this.target;
        // unbind works once: the target is cleared first, so a second call throws instead of
        // nulling the fields again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVideoTitle = null;
        target.mVideoContent = null;
        target.mVideoNotice = null;
        target.mVideoCommit = null;
    }
}
