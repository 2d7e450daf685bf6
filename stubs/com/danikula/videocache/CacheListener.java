// Stand-in for AndroidVideoCache (not served by a registry): told how much of a video its cache
// holds. Only this listener type is used here.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
