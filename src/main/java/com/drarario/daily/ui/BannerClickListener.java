/*
 * Dialog button handler that dismisses the dialog and opens the banner detail screen, passing the
 * URL under the "load_url" extra and the title under "title".
 */
package com.drarario.daily.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BannerClickListener implements android.content.DialogInterface.OnClickListener {
    final MainFragment fragment;
    final String loadUrl;
    final String title;

    BannerClickListener(MainFragment f, String url, String t) {
        fragment = f;
        loadUrl = url;
        title = t;
    }

    /**
     * The which argument is ignored, so any button wired to this handler acts the same.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent it = new Intent(fragment.context, BannerDetailActivity.class);
        it.putExtra("load_url", loadUrl);
        it.putExtra("title", title);
        fragment.startActivity(it);
    }
}
