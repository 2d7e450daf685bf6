/*
 * Receives the shop link response for MainFragment. On success, while the fragment is active, it
 * stores a non-empty data.link in fragment.userId. A null result, null data, an empty link or an
 * error leaves userId unchanged.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.toyfx.model.ShopLinkResult;
import com.drarario.daily.util.StringUtils;

class ShopLinkCallback implements ResponseListener<ShopLinkResult> {

    final MainFragment fragment;

    ShopLinkCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShopLinkResult shopLinkResult) {
        if (fragment.isActive) {
            if (shopLinkResult != null && shopLinkResult.data != null) {
                if (!StringUtils.isEmpty(shopLinkResult.data.link)) {
                    fragment.userId = shopLinkResult.data.link;
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
