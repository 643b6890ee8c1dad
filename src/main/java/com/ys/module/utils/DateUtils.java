package com.ys.module.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * SHOW is the date label of the history screens (and what MyCalendarView hands back), DATA the
 * stores' day key (as StringUtils.yyyy_MM_dd). Main thread only: SimpleDateFormat is not thread-safe.
 */
public class DateUtils {

    public static final SimpleDateFormat YYYY_MM_DD_SHOW = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** The date moved by days (negative goes back), keeping the time of day. */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
