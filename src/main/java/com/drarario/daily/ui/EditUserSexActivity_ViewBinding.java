/*
 * Connects the three choice buttons and the OK button to the activity's fields, and clears them
 * again. The one-argument constructor searches the window's decor view, so it needs the content
 * view to be set first. unbind nulls all four fields and the stored target; after that a second
 * unbind call throws IllegalStateException instead of repeating.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class EditUserSexActivity_ViewBinding implements Unbinder {
    private EditUserSexActivity target;

    @UiThread
    public EditUserSexActivity_ViewBinding(EditUserSexActivity target) {
        // The decor view covers everything the activity inflated with setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserSexActivity_ViewBinding(EditUserSexActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view is not a Button; the quoted field
        // name is reported in that error.
        target.mMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'mMan'", Button.class);
        target.mBaomi = Utils.findRequiredViewAsType(source, R.id.iv_baomi, "field 'mBaomi'", Button.class);
        target.mWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'mWoman'", Button.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        EditUserSexActivity target = this.target;
        if (target == null) {
            // A null target means unbind already ran.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMan = null;
        target.mBaomi = null;
        target.mWoman = null;
        target.btnOk = null;
    }
}
