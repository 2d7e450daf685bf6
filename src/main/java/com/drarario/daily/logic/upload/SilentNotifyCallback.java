/*
 * Receives the server's result for a batch submission of image keys and ignores it, so neither
 * success nor failure goes further.
 */
package com.drarario.daily.logic.upload;

import com.drarario.daily.logic.user.InteractionManager;

class SilentNotifyCallback implements InteractionManager.ResultCallback {

    final QiniuStorageManager manager;

    SilentNotifyCallback(QiniuStorageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean succeeded) {
    }

}
