// Stand-in for the Umeng push SDK (not served by a registry): message tracking, kept as a count
// of clicks per message id, and the callback of the alias calls.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class UTrack {
    private static UTrack instance;
    private final Map<String, Integer> clicks = new HashMap<String, Integer>();

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage message) {
        Integer count = clicks.get(message.msg_id);
        clicks.put(message.msg_id, count == null ? 1 : count + 1);
        UmLog.d("UTrack", "click " + message.msg_id);
    }
}
