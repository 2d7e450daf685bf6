/*
 * Turns the MaterialsResult of a materials request into the Materials collection created in
 * MaterialRepository.loadMaterials, then delivers it to the caller's callback. Each server
 * Material becomes either a Frame or a Paster with the same twelve fields copied over, and a
 * material that is neither is dropped. Success and error both end in deliver, so a non-null
 * callback gets a collection either way.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.Frame;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.api.model.Paster;

class MaterialsResponseListener implements ResponseListener<MaterialsResult> {
    final MaterialRepository repository;
    final Materials materials;
    final MaterialRepository.MaterialsCallback callback;

    MaterialsResponseListener(final MaterialRepository repository,
                              final Materials materials,
                              final MaterialRepository.MaterialsCallback callback) {
        this.repository = repository;
        this.materials = materials;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MaterialsResult response) {
        // A null response or a null list skips conversion, and the collection is delivered with
        // nothing added.
        if (response != null && response.materials != null) {
            for (Material material : response.materials) {
                // isFrame is checked first, so a material that reports both kinds becomes only a
                // Frame.
                if (material.isFrame()) {
                    // The copy is field by field, so any Material field not listed here does not
                    // reach the Frame or the Paster.
                    Frame frame = new Frame();
                    frame.date = material.date;
                    frame.del = material.del;
                    frame.desc = material.desc;
                    frame.frameSetId = material.frameSetId;
                    frame.frameType = material.frameType;
                    frame.id = material.id;
                    frame.isOffline = material.isOffline;
                    frame.offlineUri = material.offlineUri;
                    frame.title = material.title;
                    frame.type = material.type;
                    frame.url = material.url;
                    frame.urlOrgin = material.urlOrgin;
                    materials.add(frame);
                } else if (material.isPaster()) {
                    Paster paster = new Paster();
                    paster.date = material.date;
                    paster.del = material.del;
                    paster.desc = material.desc;
                    paster.frameSetId = material.frameSetId;
                    paster.frameType = material.frameType;
                    paster.id = material.id;
                    paster.isOffline = material.isOffline;
                    paster.offlineUri = material.offlineUri;
                    paster.title = material.title;
                    paster.type = material.type;
                    paster.url = material.url;
                    paster.urlOrgin = material.urlOrgin;
                    materials.add(paster);
                }
            }
        }
        deliver(materials);
    }

    @Override
    public void onError(VolleyError error) {
        // The error itself is not passed on: the callback gets the collection with no entries
        // added and cannot tell a failure from an empty result.
        deliver(materials);
    }

    private void deliver(Materials materials) {
        // With a null callback the load is silent and the collection is simply dropped.
        if (callback != null) {
            callback.onMaterialsLoaded(materials);
        }
    }
}
