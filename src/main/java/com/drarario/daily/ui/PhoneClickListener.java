/*
 * Turns a tap on the number's text view into a dialer screen with that number filled in.
 */
package com.drarario.daily.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dialer with the phone number the about screen shows.
 */
class PhoneClickListener implements View.OnClickListener {
    final AboutToyFXActivity activity;

    PhoneClickListener(AboutToyFXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is cast to TextView, so this listener must be set on one. ACTION_DIAL
        // only opens the dialer and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText()));
        activity.startActivity(intent);
    }
}
