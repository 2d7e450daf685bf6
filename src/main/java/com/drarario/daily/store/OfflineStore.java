/*
 * Keeps app data objects across runs by serializing each one with Java object streams into a file
 * named from a kind and a key, and reading it back later. The single instance is created lazily
 * with the application context, and every save and load pair goes through write and read(File),
 * both synchronized on that instance, so one file is never written and read at the same time.
 * Saving null deletes the file. Loading a missing or unreadable file gives null, so callers must
 * handle null.
 */
package com.drarario.daily.store;

import android.content.Context;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.TagRedots;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.api.model.Transforms;
import com.drarario.daily.api.toyfx.model.Efforts;
import com.drarario.daily.api.toyfx.model.TransformEfforts;
import com.drarario.daily.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The feeds kept for offline use: each list is written, serialized, to its own file under the
 * app's files directory ("offline_<kind>_<key>.ser"), and read back from it.
 */
public class OfflineStore {

    /**
     * Tag for every error this class logs.
     */
    private static final String TAG = OfflineStore.class.getSimpleName();

    private static OfflineStore instance;

    /**
     * The app's private files directory, taken once when the instance is built; every stored file
     * lives directly in it.
     */
    private final File dir;

    private OfflineStore(Context context) {
        dir = context.getFilesDir();
    }

    /**
     * Synchronized so two threads that ask first at the same moment still get one instance;
     * AppContextProvider must have a context by the first call.
     */
    public static synchronized OfflineStore getInstance() {
        if (instance == null) {
            instance = new OfflineStore(AppContextProvider.getContext());
        }
        return instance;
    }

    public void saveTransforms(String ukey, Transforms transforms) {
        write("transforms", ukey, transforms);
    }

    public Transforms loadTransforms(String ukey) {
        return (Transforms) read("transforms", ukey);
    }

    public void saveTransformEfforts(String ukey, TransformEfforts efforts) {
        write("transform_efforts", ukey, efforts);
    }

    public TransformEfforts loadTransformEfforts(String ukey) {
        return (TransformEfforts) read("transform_efforts", ukey);
    }

    public void saveEfforts(String ukey, Efforts efforts) {
        write("efforts", ukey, efforts);
    }

    public Efforts loadEfforts(String ukey) {
        return (Efforts) read("efforts", ukey);
    }

    /** The posts an older version kept for a tag ("posts_<id>.ser"). */
    public Posts loadPosts(long tagId) {
        // This name does not follow the offline_ pattern, so it skips fileOf and builds the File
        // directly.
        return (Posts) read(new File(dir, "posts_" + tagId + ".ser"));
    }

    public void saveTagRedots(TagRedots tagRedots) {
        // An empty key gives the file name "offline_tag_redots_.ser", so there is one stored value
        // in all.
        write("tag_redots", "", tagRedots);
    }

    public TagRedots loadTagRedots() {
        return (TagRedots) read("tag_redots", "");
    }

    public void saveTags(String uiType, Tags tags) {
        write("tags", uiType, tags);
    }

    public Tags loadTags(String uiType) {
        return (Tags) read("tags", uiType);
    }

    private File fileOf(String kind, String key) {
        // A null key is treated as empty, so null and "" share a file; for example kind "tags"
        // with key "home" gives "offline_tags_home.ser".
        return new File(dir, "offline_" + kind + "_" + (key == null ? "" : key) + ".ser");
    }

    private synchronized void write(String kind, String key, Serializable value) {
        File file = fileOf(kind, key);
        // Saving null deletes the file, so the next load finds nothing and returns null.
        if (value == null) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates any earlier file. Failures are only logged, so the caller
            // cannot tell that the save did not happen.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // Runs on success and on failure, so the file handle is always released.
            close(out);
        }
    }

    private Object read(String kind, String key) {
        return read(fileOf(kind, key));
    }

    /** null when nothing is stored or the file cannot be read. */
    private synchronized Object read(File file) {
        // A missing file is the normal empty case and returns null without logging.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller casts the result outside this try, so a file holding another type throws
            // ClassCastException there instead of giving null.
            return in.readObject();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Close errors are logged and not thrown, so they cannot replace a read result or a write that
     * already succeeded.
     */
    private void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }
}
