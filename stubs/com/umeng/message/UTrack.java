// Stand-in for the Umeng push SDK (not served by a registry): message tracking, which here only
// logs the click, and the callback of the alias calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        UmLog.d("UTrack", "click " + message.msg_id);
    }
}
