/*
 * Connects HistoryOfSleepActivity's annotated fields to views in its layout and routes clicks on
 * the date label and the two arrow views to its click method. The constructor looks up each
 * required view by id, casting it where a field needs a specific type. It keeps the three
 * clickable views so unbind can remove their listeners. unbind nulls every field it set and may
 * run only once.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.view.calendar.MyCalendarView;

public class HistoryOfSleepActivity_ViewBinding implements Unbinder {
    private HistoryOfSleepActivity target;

    /**
     * Held only so unbind can detach the click listeners set on these views.
     */
    private View view7f09060c;
    private View view7f0903d0;
    private View view7f090581;

    public HistoryOfSleepActivity_ViewBinding(HistoryOfSleepActivity activity) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public HistoryOfSleepActivity_ViewBinding(final HistoryOfSleepActivity target, View source) {
        this.target = target;

        View view;
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        // A single lookup serves both the tvDate field and the click binding, so the same view
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
        target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
        view7f09060c = view;
        // The debouncing listener ignores repeated clicks fired in quick succession before
        // forwarding to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.pieSleep = Utils.findRequiredViewAsType(source, R.id.history_sleep_pie, "field 'pieSleep'", PieChart.class);
        target.tvTotalSleepTime = Utils.findRequiredViewAsType(source, R.id.total_sleep_time_tv, "field 'tvTotalSleepTime'", TextView.class);
        target.tvTotalSleepTimeTop = Utils.findRequiredViewAsType(source, R.id.total_sleep_time_top_tv, "field 'tvTotalSleepTimeTop'", TextView.class);
        target.tvTotalAwakeTime = Utils.findRequiredViewAsType(source, R.id.total_wwakw_time_tv, "field 'tvTotalAwakeTime'", TextView.class);
        target.tvDeepTime = Utils.findRequiredViewAsType(source, R.id.sleep_deep_time_tv, "field 'tvDeepTime'", TextView.class);
        target.tvLightTime = Utils.findRequiredViewAsType(source, R.id.sleep_light_time_tv, "field 'tvLightTime'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.sleep_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
        view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
        view7f0903d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_data_iv, "method 'click'");
        view7f090581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HistoryOfSleepActivity target = this.target;
        // target is cleared first, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.tvDate = null;
        target.pieSleep = null;
        target.tvTotalSleepTime = null;
        target.tvTotalSleepTimeTop = null;
        target.tvTotalAwakeTime = null;
        target.tvDeepTime = null;
        target.tvLightTime = null;
        target.mCalendarView = null;

        // Removing the listeners stops these views from holding references back to the activity.
        view7f09060c.setOnClickListener(null);
        view7f09060c = null;
        view7f0903d0.setOnClickListener(null);
        view7f0903d0 = null;
        view7f090581.setOnClickListener(null);
        view7f090581 = null;
    }
}
