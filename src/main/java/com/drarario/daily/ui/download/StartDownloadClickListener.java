/*
 * Each click queues the next entry of the activity's url and name arrays as a new download task,
 * its id being that index.
 */
package com.drarario.daily.ui.download;

import android.view.View;

import com.download.core.DownloadTask;

class StartDownloadClickListener implements android.view.View.OnClickListener {
    final ListActivity activity;

    StartDownloadClickListener(ListActivity listactivity)
    {
        activity = listactivity;
    }

    public void onClick(View view)
    {
        try
        {
            // Advanced before the lookups and kept if they throw, so past the end of either array
            // every click just prints an index exception.
            activity.currentIndex++;
            DownloadTask t1 = new DownloadTask();
            t1.setId((new StringBuilder()).append(activity.currentIndex).toString());
            t1.setUrl(activity.urls[activity.currentIndex]);
            t1.setName(activity.names[activity.currentIndex]);
            activity.downloadManager.addTask(t1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
