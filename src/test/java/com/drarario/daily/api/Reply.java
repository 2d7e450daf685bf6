package com.drarario.daily.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListenerBase;
import com.drarario.daily.api.model.PopupInfo;

/** Catches one api reply; await() idles the main looper (where Volley answers) until it comes. */
public class Reply<T> extends ResponseListenerBase<T> {
    public T result;
    public VolleyError error;
    public PopupInfo popup;
    boolean done;

    @Override
    public void onSuccess(T result) {
        this.result = result;
        done = true;
    }

    @Override
    public void onError(VolleyError error) {
        this.error = error;
        done = true;
    }

    @Override
    public void onApiError(PopupInfo popupInfo) {
        popup = popupInfo;
    }

    public Reply<T> await() {
        awaitTrue(() -> done);
        return this;
    }

    public static void awaitTrue(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no reply from the stand-in server");
        }
    }
}
