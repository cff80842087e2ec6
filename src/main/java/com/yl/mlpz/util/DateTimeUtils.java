/*
 * Turns dates into the strings the app compares and shows. dateCompare parses a time string
 * against two patterns and compares it with a given Date. getWeekDays and getNewWeekDays both
 * build a window of day labels around the current day through the shared getDays.
 */
package com.yl.mlpz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateTimeUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 比较 now 与 time ("yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm"):
     * now 早于 time 为负数, 相同为 0, 晚于为正数; time 无法解析时为 0
     */
    public static int dateCompare(Date now, String time) {
        // The seconds pattern is tried first because DateFormat.parse(String) need not consume the
        // whole text, so the minutes pattern would also accept text with seconds and silently drop
        // them.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
                return now.compareTo(date);
            } catch (ParseException e) {
            }
        }
        return 0;
    }

    /**
     * 今天前后各三天, 共七项 "yyyy-MM-dd@周X", 今天在下标 3
     */
    public static String[] getWeekDays() {
        return getDays(-3, 3);
    }

    /**
     * 今天前后各两天, 共五项 "yyyy-MM-dd@周X", 今天在下标 2
     */
    public static String[] getNewWeekDays() {
        return getDays(-2, 2);
    }

    private static String[] getDays(int from, int to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String[] days = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, hence the −1 into WEEK_NAMES; the
            // offset-0 entry gets the today label instead of a weekday.
            String week = i == 0 ? "今天" : WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            days[i - from] = format.format(calendar.getTime()) + "@" + week;
        }
        return days;
    }
}
