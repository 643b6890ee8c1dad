/*
 * Builds a month calendar in code: a header with previous and next arrows and a yyyy/MM title, one
 * row of the locale's short weekday names starting on Sunday, and day rows that moveMonth
 * rebuilds. The month field holds the first day of the month on show and keeps it between showView
 * calls, so moveMonth(0) only redraws. Days after now are grey and not clickable, and today is
 * orange. Tapping a day hides the view and hands its DateUtils.YYYY_MM_DD_SHOW text to the
 * listener. The tap handler calls that listener directly, so set it before the view is shown.
 */
package com.lanremex.timeelite.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.module.utils.DateUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar over the history screen, hidden until showView; a tap on a day up to today
 * hides it and hands the day (DateUtils.YYYY_MM_DD_SHOW) to the listener, a tap beside the days
 * only hides it.
 */
public class MyCalendarView extends LinearLayout {

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    /**
     * Holds day 1 of the month on show after every moveMonth. It lives as long as the view, so
     * showView reopens the last month shown.
     */
    private final Calendar month = Calendar.getInstance();
    private final TextView titleTv;
    private final LinearLayout daysLl = new LinearLayout(getContext());
    private OnDateSelectListener onDateSelectListener;

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xF0202228);
        // Touches that no clickable cell takes fall through to this container and close the
        // calendar.
        setOnClickListener(v -> setVisibility(GONE));
        setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("<", v -> moveMonth(-1)));
        titleTv = cell("", null);
        header.addView(titleTv);
        header.addView(cell(">", v -> moveMonth(1)));
        addView(header);
        LinearLayout weekLl = new LinearLayout(context);
        // getShortWeekdays is indexed by the Calendar weekday constants, so the loop from SUNDAY
        // to SATURDAY reads entries 1 to 7 in that order.
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            weekLl.addView(cell(weekdays[i], null));
        }
        addView(weekLl);
        daysLl.setOrientation(VERTICAL);
        addView(daysLl);
    }

    private TextView cell(String text, OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // 10dp of vertical padding in pixels: at xhdpi, where density is 2, this is 20px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        // Zero width with weight 1 makes the cells in a row share its width equally, so seven
        // cells form the columns.
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (listener != null) {
            tv.setOnClickListener(listener);
        }
        return tv;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        onDateSelectListener = listener;
    }

    /** Shows the month last shown (at first the current one). */
    public void showView() {
        moveMonth(0);
        setVisibility(VISIBLE);
        bringToFront();
    }

    private void moveMonth(int months) {
        month.add(Calendar.MONTH, months);
        // The weekday of day 1 decides how many blank cells come before it, so lead below needs
        // the day pinned to 1.
        month.set(Calendar.DAY_OF_MONTH, 1);
        titleTv.setText(new SimpleDateFormat("yyyy/MM", Locale.US).format(month.getTime()));
        daysLl.removeAllViews();
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) month.clone();
        // Blank cells before day 1: a month that starts on a Wednesday (4) gives lead 4 - 1 = 3.
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // Rounds lead + days up to whole weeks: lead 3 with 31 days gives (3 + 31 + 6) / 7 * 7 =
        // 35 cells, which is five rows.
        for (int i = 0; i < (lead + days + 6) / 7 * 7; i++) {
            // A new row starts every seven cells. Because i starts at 0, row is set before its
            // first use.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                daysLl.addView(row);
            }
            TextView tv = cell(i < lead || i >= lead + days ? "" : String.valueOf(i - lead + 1), null);
            row.addView(tv);
            if (i < lead || i >= lead + days) {
                continue;
            }
            // day is a clone, so moving it leaves month on day 1.
            day.set(Calendar.DAY_OF_MONTH, i - lead + 1);
            String date = DateUtils.YYYY_MM_DD_SHOW.format(day.getTime());
            // after compares full instants, not dates. day keeps the time of day that month got
            // when it was created.
            if (day.after(today)) {
                tv.setTextColor(Color.GRAY);
                continue;
            }
            // Today is found by comparing the formatted strings, so the time of day plays no part
            // here.
            if (date.equals(DateUtils.YYYY_MM_DD_SHOW.format(today.getTime()))) {
                tv.setTextColor(0xFFFF8A3D);
            }
            // Each lambda captures its own date, so each cell reports its own day.
            tv.setOnClickListener(v -> {
                setVisibility(GONE);
                onDateSelectListener.onDateSelect(date);
            });
        }
    }
}
