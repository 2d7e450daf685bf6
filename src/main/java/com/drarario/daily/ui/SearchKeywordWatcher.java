package com.drarario.daily.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While something is typed, the effects' titles that contain it are listed under the box.
 */
class SearchKeywordWatcher implements TextWatcher {

    final ToyFXSearchActivity activity;

    SearchKeywordWatcher(ToyFXSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.showMatchingTitles(s.toString().trim());
    }
}
