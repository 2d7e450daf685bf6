/*
 * Builds its whole view in code: a vertical, centred LinearLayout on a translucent black
 * background, holding a ProgressBar and a message TextView that stays hidden until setMessage gets
 * non-empty text. The window's own background is made transparent so only that panel shows.
 */
package com.drarario.daily.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning wheel (and a message, when one is set), shown while the screen
 * waits for the server.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp converted to pixels for this screen's density, for example 30 px at density 1.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // Alpha 204 of 255 makes the black about 80% opaque.
        content.setBackgroundColor(Color.argb(204, 0, 0, 0));
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(TextView.GONE);
        content.addView(messageView);
        setContentView(content);
        if (getWindow() != null) {
            // Without this, the default dialog frame would show around the dark panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps never close it; whether the back key does is left to setCancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text again, so the dialog shrinks back to the wheel
        // alone.
        messageView.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }
}
