/*
 * Wraps a platform DatePickerDialog with no minimum or maximum date set. The opening date is
 * parsed from date; a null or unparseable value leaves it at today. The picked day comes back as a
 * Date at local midnight.
 */
package com.ys.module.select;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A date picker without a range limit, opened on a yyyy-MM-dd date (else today). */
public class UnLimitDatePicker {
    private final DatePickerDialog dialog;

    public UnLimitDatePicker(Activity activity, String date, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException ignored) {
        }
        dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear drops the current time fields, so set leaves the result at 00:00:00.000 of the
            // picked day.
            picked.clear();
            picked.set(year, month, day);
            listener.onDateSelect(picked.getTime(), view);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSelectListener {
        void onDateSelect(Date date, View view);
    }
}
