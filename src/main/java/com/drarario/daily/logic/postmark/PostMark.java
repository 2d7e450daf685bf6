/*
 * ORMLite entity for table t_post_mark, one row per recorded post read, holding a
 * database-generated integer id, the post id, a title and a creation time in milliseconds. Queries
 * such as PostMarkDao.hasPostMark use the column name constants declared here.
 */
package com.drarario.daily.logic.postmark;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_post_mark")
public class PostMark {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_POST_ID = "post_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CREATE_MILLS = "create_mills";

    /**
     * The database generates this value on insert, and the Dao is typed on Integer to match this
     * key.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    public int id;
    @DatabaseField(columnName = COLUMN_POST_ID)
    public long postId;
    @DatabaseField(columnName = COLUMN_TITLE)
    public String title;
    /**
     * Epoch milliseconds; setReadMark fills it from System.currentTimeMillis().
     */
    @DatabaseField(columnName = COLUMN_CREATE_MILLS)
    public long createMills;
}
