/*
 * On click, asks the list context's download manager to retry the task given at construction,
 * reporting through the context's shared callback.
 */
package com.drarario.daily.ui.download;

import android.view.View;

import com.download.core.DownloadTask;

class RetryDownloadClickListener implements android.view.View.OnClickListener {
    final DownloadTask task;

    final DownloadListContext holder;

    RetryDownloadClickListener(DownloadListContext downloadlistcontext, DownloadTask t1)
    {
        holder = downloadlistcontext;
        task = t1;
    }

    public void onClick(View view)
    {
        try
        {
            holder.downloadManager.retryTask(task, holder.callback);
        }
        catch(Exception exception)
        {
            // Any failure of the retry is printed and swallowed, so the click has no visible
            // effect.
            exception.printStackTrace();
        }
    }
}
