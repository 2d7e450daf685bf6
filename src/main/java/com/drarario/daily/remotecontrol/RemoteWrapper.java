/*
 * Declares the builders for the commands sent to the box, each returning the JSON text to send.
 * One builder takes a MotionEvent, one a toast text and one an Effort; the rest take nothing and
 * stand for fixed commands such as exit, mirroring, reset, play or pause, brightness and volume.
 */
package com.drarario.daily.remotecontrol;

import android.view.MotionEvent;

import com.drarario.daily.api.toyfx.model.Effort;

/**
 * The commands to the box, each returned as its JSON text.
 */
public interface RemoteWrapper {

    interface RemoteWrapperBuilder {
        /**
         * Turns one touch event into its command text, for the box to replay it.
         */
        String buildWrapperOnTouchEvent(MotionEvent event);

        String buildWrapperOnRemoteExit();

        String buildWrapperOnRemoteToyfxConfig();

        String buildWrapperOnRemoteToast(String toastText);

        String buildWrapperOnRemoteMirrorVertical();

        String buildWrapperOnRemoteMirrorHorizonal();

        String buildWrapperOnRemoteReset();

        String buildWrapperOnPlayOrPause();

        String buildWrapperOnRemoteBrightnessReduce();

        String buildWrapperOnRemoteBrightnessIncrease();

        String buildWrapperOnRemoteVolumeReduce();

        String buildWrapperOnRemoteVolumeIncrease();

        /**
         * Builds the command that makes the box show the given effort.
         */
        String buildWrapperRemoteEffort(Effort remoteEffort);
    }
}
