/*
 * Fills the about screen's two text-view fields from a view tree and clears them again. The
 * one-argument constructor searches the activity's decor view. unbind nulls both fields and the
 * stored target, so a second unbind call throws instead of running silently.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class AboutToyFXActivity_ViewBinding implements Unbinder {
    private AboutToyFXActivity target;

    @UiThread
    public AboutToyFXActivity_ViewBinding(AboutToyFXActivity target) {
        // Uses the whole window as the search root, so it only works after the activity has set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutToyFXActivity_ViewBinding(AboutToyFXActivity target, View source) {
        this.target = target;
        // Fails if the id is missing or the view is not a TextView; the quoted field name is used
        // in that error message.
        target.mAboutVersion = Utils.findRequiredViewAsType(source, R.id.about_tvw_version, "field 'mAboutVersion'", TextView.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.textview_phone_number, "field 'mPhoneNumber'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AboutToyFXActivity target = this.target;
        // A null target means unbind already ran, and repeating it is treated as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAboutVersion = null;
        target.mPhoneNumber = null;
    }
}
