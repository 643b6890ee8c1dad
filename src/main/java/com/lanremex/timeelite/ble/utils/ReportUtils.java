package com.lanremex.timeelite.ble.utils;

import android.content.Context;

import com.lanremex.timeelite.R;

/**
 * The label of a weekday repeat mask (bit 0 Monday ... bit 6 Sunday).
 */
public class ReportUtils {
    public static final int[] WEEK_DAYS = {R.string.week_mon, R.string.week_tue, R.string.week_wed,
            R.string.week_thu, R.string.week_fri, R.string.week_sat, R.string.week_sun};

    /** "Every day" for 127, "Never" for 0, else the chosen days in order, e.g. "Mon, Wed, Fri". */
    public static String getReport(Context context, int repeat) {
        int mask = repeat & 0x7f;
        if (mask == 0x7f) {
            return context.getString(R.string.repeat_every_day);
        }
        if (mask == 0) {
            return context.getString(R.string.repeat_never);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if ((mask & (1 << i)) != 0) {
                sb.append(sb.length() > 0 ? ", " : "").append(context.getString(WEEK_DAYS[i]));
            }
        }
        return sb.toString();
    }
}
