package com.drarario.daily.callback;

import android.view.View;

import com.drarario.daily.models.entity.TFXVideoList;

import java.io.File;

/**
 * The actions on an effect of a list: use it (unlocking it first), send it to the device, and
 * mark or unmark it as a favourite.
 */
public interface ItemActionListener {
    void onItemClick(View view, int position, File file, TFXVideoList.DataBean data);

    void onSendClick(View view, int position, TFXVideoList.DataBean data);

    void onFavoriteClick(View view, int position, TFXVideoList.DataBean data);
}
