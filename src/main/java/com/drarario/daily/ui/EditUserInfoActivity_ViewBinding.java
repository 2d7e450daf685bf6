/*
 * Connects the username and self-introduction edit fields to the activity and clears them again.
 * The one-argument constructor looks them up under the window's decor view, so the layout must
 * already be set. unbind nulls both fields and the stored target, so a second call throws.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    private EditUserInfoActivity target;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // Uses the decor view as the root, which holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
        this.target = target;
        // Fails if the id is missing or the view is not an EditText.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mUserName'", EditText.class);
        target.mSelfIntro = Utils.findRequiredViewAsType(source, R.id.edittext_selfintro, "field 'mSelfIntro'", EditText.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        EditUserInfoActivity target = this.target;
        if (target == null) {
            // Guards against clearing the bindings twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mUserName = null;
        target.mSelfIntro = null;
    }
}
