/*
 * Passes a successful option response's extra option to the manager for storage; errors are
 * ignored.
 */
package com.drarario.daily.receiver.settings;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.OptionResult;

class OptionCallback implements ResponseListener<OptionResult> {

    final ExtraSettingManager manager;

    OptionCallback(ExtraSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(OptionResult optionResult) {
        // Each link of the chain is checked, so an incomplete response stores nothing and leaves
        // any earlier option in place.
        if(optionResult != null && optionResult.option != null && optionResult.option.extraOption != null){
            manager.saveOption(optionResult.option.extraOption);
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
    }
}
