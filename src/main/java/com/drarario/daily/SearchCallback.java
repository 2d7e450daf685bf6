/*
 * Shows the search result count as a toast only while the test screen is active. Errors are
 * toasted whether or not it is active.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.SearchResult;

class SearchCallback implements ResponseListener<SearchResult> {

    final TestFragment fragment;

    SearchCallback(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchResult response) {
        // A successful response that arrives once isActive is false is ignored.
        if (!fragment.isActive) {
            return;
        }
        if (response != null && response.search != null) {
            MainThreadToaster.showToast("结果：" + response.getItems().size());
        }
    }

    @Override
    public void onError(VolleyError error) {
        MainThreadToaster.showToast("EX：" + error.toString());
    }
}
