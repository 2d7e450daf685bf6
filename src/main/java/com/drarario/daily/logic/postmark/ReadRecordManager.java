/*
 * Tracks which posts have been read, keeping an in-memory map of post ids in front of the PostMark
 * table. init loads every stored mark into the map. addOrUpdate and setReadMark record a post in
 * the map first and then persist it. isMarked answers from the map and queries the database only
 * when the map has no entry.
 */
package com.drarario.daily.logic.postmark;

import com.drarario.daily.config.AppConfig;
import com.drarario.daily.util.Logger;
import com.drarario.daily.logic.db.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadRecordManager {
    private static final String TAG = "PostMarkManager";

    private static ReadRecordManager instance;
    /* 已经添加的PostMarkId */
    private Map<Long, Integer> markedPostIds;

    public ReadRecordManager() {
        markedPostIds = new HashMap<>();
    }

    private void logState(String from) {
        if (AppConfig.DEBUG) {
            String sizeStr = (markedPostIds == null ? "NULL" : String.valueOf(markedPostIds.size()));
            Logger.d(TAG, from + ": " + sizeStr);
        }
    }

    /**
     * Until init has run, every isMarked call for an unloaded id falls through to a database
     * query. If getAll fails and returns null, the map stays as it was.
     */
    public void init() {
        List<PostMark> allMarks = PostMarkDao.getInstance().getAll();
        if (null != allMarks) {
            synchronized (markedPostIds) {
                for (PostMark markItem : allMarks) {
                    markPostId(markItem.postId);
                }
            }
        }
        logState("initAllPostMarks");
    }

    public void addOrUpdate(PostMark postMark) {
        // The map is updated before the database write, so the post counts as marked in memory
        // even if the write fails and is only logged.
        markPostId(postMark.postId);
        PostMarkDao.getInstance().addOrUpdate(postMark);
        logState("addOrUpdate");
    }

    /**
     * Marks the post as read now.
     */
    public void setReadMark(long postId) {
        // The title is left null and the id unset, so only postId and the timestamp are stored.
        PostMark postMark = new PostMark();
        postMark.postId = postId;
        postMark.createMills = System.currentTimeMillis();
        addOrUpdate(postMark);
    }

    public boolean isPostMarkInDb(long postId) {
        return PostMarkDao.getInstance().hasPostMark(postId);
    }

    public boolean isMarked(long postId) {
        // Short-circuits: an id already in the map returns true without touching the database.
        return ((containsPostId(postId)) || (isPostMarkInDb(postId)));
    }

    public void update(PostMark postMark) {
        PostMarkDao.getInstance().update(postMark);
    }

    /**
     * Passes each mark to update, which writes the existing row but does not add its post id to
     * the map. The callbacks fire after the loop, and a null or empty list still reports success.
     */
    public void addOrUpdateAll(List<PostMark> dbPostMarks, ResultCallback callback) {
        try {
            if (null != dbPostMarks && !dbPostMarks.isEmpty()) {
                for (PostMark postMark : dbPostMarks) {
                    this.update(postMark);
                }
            }
            this.notifySuccess(callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyFailure(callback);
        }
    }

    private void markPostId(long postId) {
        markedPostIds.put(postId, 1);
    }

    private void clear() {
        markedPostIds.clear();
    }

    public boolean containsPostId(long postId) {
        return markedPostIds.containsKey(postId);
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static ReadRecordManager getInstance() {
        if (null == instance) {
            synchronized (ReadRecordManager.class) {
                instance = new ReadRecordManager();
            }
        }
        return instance;
    }

    /**
     * Does nothing when callback is null, and notifyFailure follows the same rule.
     */
    private void notifySuccess(ResultCallback callback) {
        if (null != callback) {
            callback.onSuccess();
        }
    }

    private void notifyFailure(ResultCallback callback) {
        if (null != callback) {
            callback.onFailure();
        }
    }
}
