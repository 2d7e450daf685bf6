package com.drarario.daily.api.callback;

import com.drarario.daily.api.model.PopupInfo;

/**
 * A ResponseListener that also hears of the popup a server error reply carries; onApiError is
 * called before onError.
 */
public abstract class ResponseListenerBase<T> implements ResponseListener<T> {

    public void onApiError(PopupInfo popupInfo) {
    }
}
