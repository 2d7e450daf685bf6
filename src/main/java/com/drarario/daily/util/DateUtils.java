package com.drarario.daily.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists. Post dates come from the server as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date in pattern as milliseconds; 0 when it is empty or does not match. */
    public static long toMillis(String date, String pattern) {
        if (StringUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A post's creation date for the lists: "刚刚" under a minute ago, "N分钟前", "N小时前" the
     * same day, "昨天 HH:mm", then "MM-dd" this year and "yyyy-MM-dd" before. A date that does not
     * parse is shown as it is.
     */
    public static String formatDate(String date) {
        long millis = toMillis(date, SERVER_PATTERN);
        if (millis == 0) {
            return date == null ? "" : date;
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (millis >= today.getTimeInMillis()) {
            return diff / HOUR + "小时前";
        } else if (millis >= today.getTimeInMillis() - DAY) {
            return "昨天 " + format(millis, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean thisYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        return format(millis, thisYear ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * The time left until expireTime (milliseconds): "N天", "N小时" or "N分钟" (at least 1); ""
     * when there is none (0) or it has passed.
     */
    public static String formatExpireTime(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (expireTime <= 0 || left <= 0) {
            return "";
        } else if (left >= DAY) {
            return left / DAY + "天";
        } else if (left >= HOUR) {
            return left / HOUR + "小时";
        }
        return Math.max(1, left / MINUTE) + "分钟";
    }
}
