package com.drarario.daily.view;

import android.app.Activity;
import android.content.Context;

/**
 * The one loading dialog of the app: show puts it over an activity (replacing one shown before),
 * dismiss takes it away. A context that is not a running activity shows nothing.
 */
public class LoadingDialog {
    private static CustomProgressDialog dialog;

    public static void show(Context context) {
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new CustomProgressDialog(context);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its activity's window is gone already
                }
            }
            dialog = null;
        }
    }
}
