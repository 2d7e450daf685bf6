/*
 * Turns a click on a download row's action button into one step chosen by the task's current
 * status: 8 restarts, 4 resumes and 2 pauses the task through the list context's manager and
 * shared callback. 16 shows a short toast with the task name, and any other status does nothing.
 */
package com.drarario.daily.ui.download;

import android.view.View;
import android.widget.Toast;

import com.download.core.DownloadTask;

/**
 * 单任务操作按钮(暂停/继续/重新执行/下载完成提示)单击事件处理
 */
class DownloadActionClickListener implements android.view.View.OnClickListener {
    final DownloadTask task;

    final DownloadListContext holder;

    DownloadActionClickListener(DownloadListContext downloadlistcontext, DownloadTask t1)
    {
        holder = downloadlistcontext;
        task = t1;
    }

    /**
     * 暂停/继续/重新执行/下载完成提示
     */
    public void onClick(View view) {
        // Status is read at click time, not when the listener was made.
        switch(task.getStatus())
        {
        case 8:
            holder.downloadManager.restartTask(task, holder.callback);
            break;

        case 4:
            holder.downloadManager.resumeTask(task, holder.callback);
            break;
            
        case 2:
            holder.downloadManager.pauseTask(task, holder.callback);
            break;
            
        case 16:
            Toast.makeText(holder.context, "已下载完成" + task.getName(), Toast.LENGTH_SHORT).show();
        	break;

        default:
            break;
        }
    }
}
