package com.drarario.daily.api.request;

import com.android.volley.VolleyError;
import com.drarario.daily.api.model.PopupInfo;

/**
 * A server reply whose code is not ErrorCodes.CODE_SUCCESS, with its message and popup.
 */
public class ApiError extends VolleyError {

    public final int code;

    public final PopupInfo popup;

    public ApiError(int code, String message, PopupInfo popup) {
        super(message);
        this.code = code;
        this.popup = popup;
    }
}
