/*
 * Dialog with a chained Builder. The Builder collects a title, a message or custom content view,
 * and up to two labeled buttons with listeners. create inflates dialog_normal_layout into a dialog
 * with the Custom_Dialog style and shows or hides each part according to what was set. Res setters
 * resolve their text through the context at the time they are called. A message takes precedence:
 * the custom view is only put into the content area when the message is null.
 */
package com.drarario.daily.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.common.util.FileUtils;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * The theme constructor is the one create uses.
     */
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText, negativeText;
        /**
         * Package-visible so the button click listeners, which receive this builder, can reach
         * them.
         */
        DialogInterface.OnClickListener positiveListener, negativeListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int message) {
            // The resource has to be plain text, because a styled string comes back as a
            // non-String CharSequence and the cast throws.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitleRes(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButtonRes(int message, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(message);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonRes(int message, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(message);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.Custom_Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (FileUtils.isEmptyString(title)) {
                layout.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            }

            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // With a label but no listener, the button is shown and gets no click handler
                // here.
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(new PositiveDialogClickListener(this, dialog));
                }
            } else {
                // Without text the button is hidden, even if a listener was set.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                // Same rule as the positive button: a label without a listener gives a visible
                // button with no handler from here.
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(new NegativeDialogClickListener(this, dialog));
                }
            } else {
                // A null label hides the negative button whatever listener was given.
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // The divider appears only when both buttons are visible; for example, with positive
            // text only, the negative button is gone and so is the divider.
            if (layout.findViewById(R.id.negativeButton).getVisibility() == View.VISIBLE && layout.findViewById(R.id.positiveButton).getVisibility() == View.VISIBLE) {
                layout.findViewById(R.id.view_dialog_normal_layout_bottom_divider).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.view_dialog_normal_layout_bottom_divider).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Called after every part is configured, so the dialog shows the finished layout.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
