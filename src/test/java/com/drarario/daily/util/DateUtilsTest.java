package com.drarario.daily.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The date labels of the post lists. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private static final String PATTERN = DateUtils.SERVER_PATTERN;

    @Test
    public void postDatesReadRelativeToNow() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatDate(DateUtils.format(now - 30 * 1000L, PATTERN)));
        assertEquals("5分钟前", DateUtils.formatDate(DateUtils.format(now - 5 * 60 * 1000L - 1000L, PATTERN)));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        yesterday.set(Calendar.MINUTE, 0);
        assertEquals("昨天 12:00", DateUtils.formatDate(DateUtils.format(yesterday.getTimeInMillis(), PATTERN)));
        assertEquals("2001-03-04", DateUtils.formatDate("2001-03-04 05:06:07"));
        assertEquals("soon", DateUtils.formatDate("soon"));
    }

    @Test
    public void expireTimeShowsWhatIsLeft() {
        long now = System.currentTimeMillis();
        assertEquals("3天", DateUtils.formatExpireTime(now + 3 * 24 * 3600 * 1000L + 60 * 1000L));
        assertEquals("", DateUtils.formatExpireTime(now - 1000L));
        assertEquals("", DateUtils.formatExpireTime(0));
    }
}
