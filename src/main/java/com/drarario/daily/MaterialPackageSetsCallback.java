/*
 * Summarises a list of material package sets as a toast. The first line gives the number of sets,
 * and then each non-null set adds its title and its package count.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.MaterialPackageSet;
import com.drarario.daily.api.model.MaterialPackageSetsResult;

class MaterialPackageSetsCallback implements ResponseListener<MaterialPackageSetsResult> {

    final TestFragment fragment;

    MaterialPackageSetsCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MaterialPackageSetsResult response) {
        if (response != null && response.packageSets != null) {
            StringBuilder sb = new StringBuilder();

            sb.append(response.packageSets.size()).append("个素材集").append("\n");
            for (MaterialPackageSet pSet : response.packageSets) {
                // Null entries still count toward the size in the first line but get no entry of
                // their own.
                if (pSet == null) {
                    continue;
                }
                sb.append(pSet.title).append("-");
                // A set whose packages list is null gets no count and no line break, so the next
                // title continues on the same line.
                if (pSet.packages != null) {
                    sb.append(pSet.packages.size()).append("个").append("\n");
                }
            }

            MainThreadToaster.showToast(sb.toString());
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
