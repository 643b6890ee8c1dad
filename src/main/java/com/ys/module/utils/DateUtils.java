package com.ys.module.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats shared by the history screens. SHOW is the label on screen (and what MyCalendarView
 * hands back); DATA is the day key the stores keep in their dateStr columns. Both are used on the
 * main thread only, since SimpleDateFormat is not thread-safe.
 */
public class DateUtils {

    public static final SimpleDateFormat YYYY_MM_DD_SHOW = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    /**
     * Same pattern as com.lanremex.timeelite.utils.StringUtils.yyyy_MM_dd, so every store key agrees.
     */
    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private DateUtils() {
    }

    /**
     * The date moved by days calendar days (negative goes back), keeping the time of day.
     */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
