/*
 * Connects the agreement activity's single text view to its field and clears it again. The
 * one-argument constructor searches the window's decor view. unbind nulls the field and the stored
 * target, so a second call throws.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Needs the content view to be set already, since lookup starts at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;
        // Fails if tvw_agreement is missing or is not a TextView.
        target.mTvwAgreement = Utils.findRequiredViewAsType(source, R.id.tvw_agreement, "field 'mTvwAgreement'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvwAgreement = null;
    }
}
