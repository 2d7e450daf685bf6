package com.drarario.daily.api.toyfx;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.request.RequestHelper;
import com.drarario.daily.api.toyfx.model.ShopLinkResult;

/**
 * The toy box's shop on the RPC host.
 */
public class ApiClient {

    /**
     * The link where the box is bought.
     */
    public static void loadUser(String token, ResponseListener<ShopLinkResult> listener) {
        RequestHelper.getInstance(AppContextProvider.getContext()).addRequest(
                RequestHelper.newRpcRequest("loadUser", ShopLinkResult.class, listener, "token", token));
    }
}
