/*
 * Adapter over the tasks of a download manager that the owning screen assigns after construction,
 * so the list is empty until then. The manager is built with this adapter's listener, so any
 * change to a task redraws the whole list. Each row shows the task's name, a status label with the
 * downloaded size, and an action button and a retry button whose listeners are rebuilt on every
 * bind.
 */
package com.drarario.daily.ui.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.download.core.DownloadListener;
import com.download.core.DownloadManager;
import com.download.core.DownloadTask;
import com.drarario.daily.R;

/**
 * 下载任务列表: 每行显示名称、状态和进度, 以及操作(暂停/继续/重新执行)和重试按钮
 */
class DownloadListContext extends BaseAdapter {
    final Context context;
    /**
     * The constructor leaves this null, and it must be set before rows are asked for, because
     * getItem does not check it.
     */
    DownloadManager downloadManager;
    final DownloadListener callback = new DownloadListener() {
        @Override
        public void onTaskChanged(DownloadTask task) {
            notifyDataSetChanged();
        }
    };

    DownloadListContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is zero while no manager is set, so the list asks for no rows until then.
        return downloadManager == null ? 0 : downloadManager.getTasks().size();
    }

    @Override
    public DownloadTask getItem(int position) {
        return downloadManager.getTasks().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        // The size is shown in whole kilobytes through integer division: 5,300,000 bytes shows as
        // 5175 KB.
        DownloadTask task = getItem(position);
        ((TextView) view.findViewById(R.id.download_name)).setText(task.getName());
        ((TextView) view.findViewById(R.id.download_status)).setText(context.getString(statusText(task.getStatus()))
                + " " + task.getDownloadedBytes() / 1024 + " KB");
        Button action = (Button) view.findViewById(R.id.download_action);
        action.setText(actionText(task.getStatus()));
        // Both listeners are replaced on each bind, so a recycled row acts on the task it now
        // shows.
        action.setOnClickListener(new DownloadActionClickListener(this, task));
        view.findViewById(R.id.download_retry).setOnClickListener(new RetryDownloadClickListener(this, task));
        return view;
    }

    private static int statusText(int status) {
        switch (status) {
        case DownloadTask.STATUS_DOWNLOADING:
            return R.string.download_status_downloading;
        case DownloadTask.STATUS_PAUSED:
            return R.string.download_status_paused;
        case DownloadTask.STATUS_FAILED:
            return R.string.download_status_failed;
        case DownloadTask.STATUS_FINISHED:
            return R.string.download_status_finished;
        default:
            // Any other status reads as waiting.
            return R.string.download_status_waiting;
        }
    }

    private static int actionText(int status) {
        switch (status) {
        case DownloadTask.STATUS_PAUSED:
            return R.string.download_action_resume;
        case DownloadTask.STATUS_FAILED:
            return R.string.download_action_restart;
        case DownloadTask.STATUS_FINISHED:
            return R.string.download_action_finished;
        default:
            // A task that is downloading, or in any status not listed, offers pause.
            return R.string.download_action_pause;
        }
    }
}
