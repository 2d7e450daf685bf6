package com.drarario.daily;

import com.android.volley.RequestQueue;
import com.drarario.daily.common.VolleyManager;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * The application as Robolectric starts it for each test (it takes a Test-named subclass of the
 * manifest's). The one Volley queue outlives a test, but the answers it posts to that test's main
 * looper go with the looper: a request whose answer was lost stays "under way", and Volley holds
 * back every later request for the same url behind it. Each test starts with none of those.
 */
public class TestFSApplication extends FSApplication {

    @Override
    public void onCreate() {
        RequestQueue queue = VolleyManager.getRequestQueue(this);
        clear(queue, "mWaitingRequests");
        clear(queue, "mCurrentRequests");
        super.onCreate();
    }

    private static void clear(RequestQueue queue, String name) {
        try {
            Field field = RequestQueue.class.getDeclaredField(name);
            field.setAccessible(true);
            Object requests = field.get(queue);
            synchronized (requests) {
                if (requests instanceof Map) {
                    ((Map<?, ?>) requests).clear();
                } else {
                    ((Collection<?>) requests).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
