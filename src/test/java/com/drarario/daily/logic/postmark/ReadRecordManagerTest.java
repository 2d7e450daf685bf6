package com.drarario.daily.logic.postmark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Read marks: a post marked read is still read for a manager started afresh (its marks are in
 * the t_post_mark table, not only in memory).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadRecordManagerTest {

    @Test
    public void aReadMarkOutlivesTheManager() {
        ReadRecordManager.getInstance().setReadMark(200000066L);

        ReadRecordManager restarted = new ReadRecordManager();
        assertTrue(restarted.isMarked(200000066L));
        assertFalse(restarted.isMarked(200000059L));

        restarted.init();
        assertTrue(restarted.containsPostId(200000066L));
    }
}
