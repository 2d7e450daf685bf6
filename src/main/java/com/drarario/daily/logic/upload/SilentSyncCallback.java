/*
 * Receives the result of the avatar update made after a check-mode upload and ignores it, so the
 * outcome is never reported.
 */
package com.drarario.daily.logic.upload;

import com.drarario.daily.logic.user.InteractionManager;

class SilentSyncCallback implements InteractionManager.ResultCallback {

    final QiniuStorageManager manager;

    SilentSyncCallback(QiniuStorageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean succeeded) {
    }

}
