/*
 * Wraps ORMLite access to PostMark rows behind an eagerly created singleton that opens its
 * DatabaseHelper lazily on first use. Every method fetches the Dao from the helper, runs one
 * operation, and logs any SQLException instead of throwing. Callers therefore see a failure only
 * as a null list, a false result or an unchanged table.
 */
package com.drarario.daily.logic.postmark;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.util.Logger;
import com.drarario.daily.logic.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class PostMarkDao {
    private static final String TAG = PostMarkDao.class.getSimpleName();

    private static PostMarkDao instance = new PostMarkDao();

    public static PostMarkDao getInstance() {
        return instance;
    }

    /**
     * Created on the first call to getHelper and reused after that.
     */
    private DatabaseHelper databaseHelper = null;

    private DatabaseHelper getHelper() {
        if (null == databaseHelper) {
            databaseHelper = new DatabaseHelper(AppContextProvider.getContext());
        }
        return databaseHelper;
    }

    public List<PostMark> getAll() {
        // Stays null if the query throws, so callers must check for null as well as for an empty
        // list.
        List<PostMark> postMarks = null;
        try {
            Dao<PostMark, Integer> postMarkDao = getHelper().getDao();
            postMarks = postMarkDao.queryForAll();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return postMarks;
    }

    public boolean hasPostMark(long postId) {
        // Stays false when the query fails, so a database error reads as "not marked".
        boolean hasMark = false;
        try {
            Dao<PostMark, Integer> postMarkDao = getHelper().getDao();
            QueryBuilder<PostMark, Integer> postMarkQb = postMarkDao.queryBuilder();
            // Matches every row with this post id. Since post_id is not the key, duplicate rows
            // can exist, and one or more of them counts as marked.
            List<PostMark> postMarks = postMarkQb.where().eq(PostMark.COLUMN_POST_ID, postId).query();
            if (null != postMarks && !postMarks.isEmpty()) {
                hasMark = true;
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return hasMark;
    }

    public void addOrUpdate(PostMark postMark) {
        try {
            Dao<PostMark, Integer> postMarkDao = getHelper().getDao();
            // ORMLite decides between create and update by looking at the entity's id.
            postMarkDao.createOrUpdate(postMark);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }

    public void update(PostMark postMark) {
        try {
            Dao<PostMark, Integer> postMarkDao = getHelper().getDao();
            // ORMLite locates the row to update by its id field.
            postMarkDao.update(postMark);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }

    public void delete(PostMark postMark) {
        try {
            Dao<PostMark, Integer> postMarkDao = getHelper().getDao();
            postMarkDao.delete(postMark);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }
}
