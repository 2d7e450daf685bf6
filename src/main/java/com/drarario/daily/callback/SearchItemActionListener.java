package com.drarario.daily.callback;

import android.view.View;

import com.drarario.daily.models.entity.SearchList;

import java.io.File;

/**
 * The actions on an effect a search found: use it (unlocking it first), send it to the device,
 * and mark or unmark it as a favourite.
 */
public interface SearchItemActionListener {
    void onItemClick(View view, int position, File file, SearchList.DataBean data);

    void onSendClick(View view, int position, SearchList.DataBean data);

    void onFavoriteClick(View view, int position, SearchList.DataBean data);
}
