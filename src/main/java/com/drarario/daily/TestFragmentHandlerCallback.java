/*
 * For any message, logs msg.what and sets the fragment's title to the current time in
 * milliseconds. It returns false, which leaves the message marked as not handled.
 */
package com.drarario.daily;

import android.os.Handler;
import android.os.Message;

import com.drarario.daily.util.Logger;

class TestFragmentHandlerCallback implements Handler.Callback {

    final TestFragment fragment;

    TestFragmentHandlerCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Logger.debug("TestFragment", "WeakHandler.handleMessage, msg.what = " + msg.what);
        fragment.titleBar.setTitle("" + System.currentTimeMillis());
        return false;
    }
}
