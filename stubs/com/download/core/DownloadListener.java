// Stand-in for a download library (com.download.core, not served by a registry): told on the main
// thread whenever a task's state or progress changes.
package com.download.core;

public interface DownloadListener {
    void onTaskChanged(DownloadTask task);
}
