package com.drarario.daily.storage;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * The files older versions of the app kept in its files directory: the tag list (tags.ser) and
 * the cached posts.
 */
public class AppConfig {

    private static final String TAG = "AppConfig";

    private static final String LEGACY_TAGS_FILE = "tags.ser";

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private File getDirectory() {
        return AppContextProvider.getContext().getFilesDir();
    }

    /** The tag list an older version saved, or null when there is none or it can't be read. */
    public Tags getLegacyTags() {
        File file = new File(getDirectory(), LEGACY_TAGS_FILE);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (Tags) in.readObject();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }

    /** The files of the files directory, or null when it can't be listed. */
    public File[] listCacheFiles() {
        return getDirectory().listFiles();
    }

    /** Logs the names of the files, under the given heading. */
    public void printCacheFiles(String heading) {
        StringBuilder names = new StringBuilder(heading);
        File[] files = listCacheFiles();
        if (files != null) {
            for (File file : files) {
                names.append(file.getName()).append('\n');
            }
        }
        Logger.debug(TAG, names.toString());
    }
}
