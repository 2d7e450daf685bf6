/*
 * Converts cached data in the older layout into the current one through the static
 * migrateLegacyData. Legacy tags from AppConfig are each wrapped in a new parent tag and stored
 * under HOME in OfflineTagCache, and tags.ser is renamed with a deprecated suffix. Each
 * posts_<id>.ser cache file then becomes a tag whose cached posts are rebuilt and keyed under
 * RIGHT or HOME, and the file is renamed. A last pass over a fresh cache listing deletes every
 * name ending in .offline.deprecated.
 */
package com.drarario.daily.ui;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.Navigator;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tag;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.logic.cache.OfflineTagCache;
import com.drarario.daily.config.AppConfig;
import com.drarario.daily.ui.home.PostItemsBuilder;
import com.drarario.daily.common.util.FileUtils;
import com.drarario.daily.util.Logger;

import java.io.File;

/**
 * 版本升级
 */

public class UpgradeManager {

    public static final String UPGRADE_TAG = "UpgradeManager";

    /**
     * 兼容老版本的业务数据格式
     */
    public static final void migrateLegacyData() {
        AppConfig appConfig = AppConfig.getInstance();
        OfflineTagCache offlineTagCache = OfflineTagCache.getInstance();

        if (AppConfig.DEBUG) appConfig.printCacheFiles(UPGRADE_TAG + " Upgrade Begin: \n");

        // Absolute path of the app's private files directory, used here only to locate the legacy
        // tags.ser.
        String cacheDir = AppContextProvider.getContext().getFilesDir().getAbsolutePath();
        Tags oldTags = appConfig.getLegacyTags();
        if (oldTags != null) {
            // 转化为新的tags
            Tags newTags = new Tags();
            // Each old tag becomes a parent with the same id and name whose child list holds the
            // old tag itself; old tag 8 becomes parent 8 with tags [old tag 8].
            for (Tag tag : oldTags) {
                Tag ntag = new Tag();
                ntag.tagId = tag.tagId;
                ntag.tagName = tag.tagName;

                ntag.tags = new Tags();
                ntag.tags.add(tag);
                newTags.add(ntag);
            }

            // 存储本地
            offlineTagCache.storeTags("HOME", newTags);

            // 兼容处理
            if (AppConfig.DEBUG) {
                Logger.debug(UPGRADE_TAG, "旧版tags: " + (oldTags != null ? oldTags.toString() : "NULL"));
                Tags ntags = offlineTagCache.restoreTags("HOME");
                Logger.debug(UPGRADE_TAG, "兼容新版tags: " + (ntags != null ? ntags.toString() : "NULL"));
            }

            // Renamed, not deleted; the deletion pass below runs only when the cache listing is
            // non-empty and only sees files that listing returns.
            String file = cacheDir + File.separator + "tags.ser";
            FileUtils.getInstance().renameFile(file, file + ".offline.deprecated");
        }

        // 业务数据的处理
        File[] files = appConfig.listCacheFiles();
        // With no cache files, both the post migration and the deletion pass are skipped.
        if (files != null && files.length > 0) {
            String toptag = "";
            for (File file : files) {
                if (file != null && file.exists()) {

                    String name = file.getName();
                    String path = file.getAbsolutePath();
                    if (
                            name.startsWith("posts_") &&
                                    name.endsWith(".ser")
                            ) {
                        // Strips the prefix and suffix to leave the id: posts_30.ser gives 30 and
                        // posts_-8.ser gives -8. A non-numeric middle, such as posts_.ser giving
                        // an empty string, makes Long.parseLong throw NumberFormatException, which
                        // nothing here catches.
                        String tid = name.replace("posts_", "");
                        tid = tid.replace(".ser", "");
                        long t = Long.parseLong(tid);
                        Tag tag = new Tag();
                        tag.tagId = t;
                        // The file name carries no other name, so the tag name is the id written
                        // as text.
                        tag.tagName = "" + t;

                        // Ids 8, 30 and -8 are keyed under RIGHT; every other id goes under HOME,
                        // so 12 maps to HOME.
                        boolean flag = (8L == t
                                || 30L == t
                                || -8L == t) ? true : false;
                        toptag = flag ? "RIGHT" : "HOME";

                        // 处理缓存兼容
                        Posts posts = offlineTagCache.getPostById(t);
                        // Only posts still found in the offline cache are rebuilt and re-keyed,
                        // but the file below is renamed in either case.
                        if (posts != null) {
                            PostItemsBuilder.build(posts);
                            Navigator.buildTagKey(toptag, tag, null);
                        }

                        // 标记遗留数据
                        FileUtils.getInstance().renameFile(path, path + ".offline.deprecated");
                    }
                }
            }

            if (AppConfig.DEBUG) appConfig.printCacheFiles(UPGRADE_TAG + " Upgrade Mark Deprecated: \n");

            // 遗留数据删除
            files = appConfig.listCacheFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.exists()) {
                        String name = file.getName();
                        if (name.endsWith(".offline.deprecated")) {
                            file.delete();
                        }
                    }
                }
            }

            if (AppConfig.DEBUG) appConfig.printCacheFiles(UPGRADE_TAG + " Upgrade End: \n");
        }
    }
}
