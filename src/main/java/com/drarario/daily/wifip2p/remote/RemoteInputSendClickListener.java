/*
 * Click handler that acts only when the fragment is ready and its input is valid: it first calls
 * prepareSend, then gives Navigator the content built from the trimmed input text.
 */
package com.drarario.daily.wifip2p.remote;

import android.view.View;

import com.drarario.daily.Navigator;

class RemoteInputSendClickListener implements View.OnClickListener {
    final RemoteInputFragment fragment;

    RemoteInputSendClickListener(RemoteInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.ready && fragment.isInputValid()) {
            fragment.prepareSend();
            Navigator.sendWifiCredentials(fragment.buildSendContent(fragment.inputEditText.getText()
                    .toString().trim()));
        }
    }
}
