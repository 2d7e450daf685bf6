/*
 * Receives the material-package detail reply for the request that
 * LinkDispatcher.openMaterialPackage sends through DrararioApi, and keeps the dispatcher that
 * created it.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.MaterialPackageDetailResult;

class MaterialPackageCallback implements ResponseListener<MaterialPackageDetailResult> {

    final LinkDispatcher dispatcher;

    MaterialPackageCallback(LinkDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSuccess(MaterialPackageDetailResult result) {
        if (null != result && null != result.data) {
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

}
