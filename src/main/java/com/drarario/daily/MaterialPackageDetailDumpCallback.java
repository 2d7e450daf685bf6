/*
 * Summarises the response of the fetchPackageDetail request as a toast. The first line is the
 * material title, or NULL when there is no material. Then the sizes of the frames and pasters
 * lists under extras follow, one line each, and only for lists that are present. A null response
 * or null data shows nothing.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.MaterialPackageDetailResult;

class MaterialPackageDetailDumpCallback implements ResponseListener<MaterialPackageDetailResult> {

    final TestFragment fragment;

    MaterialPackageDetailDumpCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MaterialPackageDetailResult response) {
        if (response != null && response.data != null) {
            StringBuilder sb = new StringBuilder();

            sb.append(response.data.material == null ? "NULL" : response.data.material.title).append("\n");
            if (response.data.extras != null) {
                if (response.data.extras.frames != null) {
                    sb.append(response.data.extras.frames.size()).append("个相框").append("\n");
                }
                if (response.data.extras.pasters != null) {
                    sb.append(response.data.extras.pasters.size()).append("个贴纸").append("\n");
                }
            }

            MainThreadToaster.showToast(sb.toString());
        }
    }

    /**
     * A failed request is ignored here; no toast or log is produced.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
