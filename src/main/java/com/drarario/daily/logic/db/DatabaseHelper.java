/*
 * Opens the app's SQLite database through OrmLite, creating the PostMark table when the database
 * is first created, and hands out one DAO for that table that later calls reuse.
 */
package com.drarario.daily.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarario.daily.logic.postmark.PostMark;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database: the read marks of posts (t_post_mark).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "daily.db";
    private static final int DATABASE_VERSION = 1;

    private Dao<PostMark, Integer> postMarkDao;

    public DatabaseHelper(Context context) {
        // The null factory makes SQLite use its default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, PostMark.class);
        } catch (SQLException e) {
            // Rethrown unchecked, so the database fails to open rather than carrying on without
            // its table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<PostMark, Integer> getDao() throws SQLException {
        // Built on the first call and kept, so every caller shares the same DAO.
        if (postMarkDao == null) {
            postMarkDao = getDao(PostMark.class);
        }
        return postMarkDao;
    }
}
