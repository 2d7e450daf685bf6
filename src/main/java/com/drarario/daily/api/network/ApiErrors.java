/*
 * Picks the text a user sees for a failed Volley request, falling from the server's message to a
 * lookup by code to a generic text.
 */
package com.drarario.daily.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.drarario.daily.api.ErrorCodes;
import com.drarario.daily.api.request.ApiError;

/**
 * The text a user sees for a failed api request.
 */
public class ApiErrors {

    public static String getErrorMessage(VolleyError error, Context context) {
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            if (!TextUtils.isEmpty(apiError.getMessage())) {
                return apiError.getMessage();
            }
            String message = ErrorCodes.MESSAGES.get(apiError.code);
            return message != null ? message : ErrorCodes.MESSAGES.get(ErrorCodes.CODE_UNKNOWN_ERROR);
        }
        // instanceof is false for null, so a null error lands here and gets the network-error
        // text, as does an error without a network response.
        if (error == null || error.networkResponse == null) {
            return ErrorCodes.MESSAGES.get(ErrorCodes.CODE_NETWORK_ERROR);
        }
        return ErrorCodes.MESSAGES.get(ErrorCodes.CODE_UNKNOWN_ERROR);
    }
}
