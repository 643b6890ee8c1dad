/*
 * Builds the sport statistics screen in init. It reads the unit setting, fills four summary
 * numbers from the first stored statistics record, and adds one row per day for the seven days
 * ending today, using a single per-day distance query. formatDistance reads the metric field set
 * at the start of init, so it gives wrong units if called before that line. When the intent asks
 * for it, the scroll view moves to the weekly rows after layout.
 */
package com.lanremex.timeelite.function.sport;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.AppConfig;
import com.lhzl.sportmodule.database.bean.SportStatisticsBean;
import com.lhzl.sportmodule.database.manager.SportDataManagerFactory;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.utils.TypefaceUtils;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Totals of all workouts, then the distance of each of the last seven days (today last); extra
 * "isScroll" = true scrolls to that weekly part.
 */
public class SportStatisticsActivity extends BaseActivity {

    /**
     * Shared by the totals and the rows, and always prints two decimals: 1.5 becomes 1.50.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Set once in init before any formatting; false means miles.
     */
    private boolean metric;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_statistics;
    }

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.sport_statistics));
        metric = AppConfig.getInstance().isMetric();
        String unit = getString(metric ? R.string.text_km : R.string.step_distance_unit_mile);
        TextView distanceTv = findViewById(R.id.sport_statistics_distance_tv);
        TextView timesTv = findViewById(R.id.sport_statistics_times_tv);
        TextView durationTv = findViewById(R.id.sport_statistics_duration_tv);
        TextView calorieTv = findViewById(R.id.sport_statistics_calorie_tv);
        ((TextView) findViewById(R.id.sport_statistics_distance_unit_tv)).setText(unit);
        TypefaceUtils.setNumTypeface(distanceTv, timesTv, durationTv, calorieTv);
        List<SportStatisticsBean> totals = SportDataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        // Only the first record of the statistics table is used; with no record, the four views
        // keep their layout text.
        if (!totals.isEmpty()) {
            SportStatisticsBean bean = totals.get(0);
            distanceTv.setText(formatDistance(bean.getDistance()));
            timesTv.setText(String.valueOf(bean.getSportTimes()));
            // Duration is stored in seconds and shown in hours: 5400 s gives 1.50.
            durationTv.setText(decimalFormat.format(bean.getDuration() / 3600.0));
            calorieTv.setText(String.valueOf(bean.getCalorie()));
        }
        LinearLayout weeklyLl = findViewById(R.id.sport_statistics_weekly_ll);
        // Six days before today, so the loop from 0 to 6 ends on today.
        Date firstDay = DateUtils.getTheDayAfterDate(new Date(), -6);
        // The result maps day text to distance; the loop formats its keys with the same
        // DateUtils.YYYY_MM_DD_DATA formatter so they match.
        Map<String, Long> perDay = SportDataManagerFactory.getInstance().getSportDataManager()
                .queryDistanceByDay(DateUtils.YYYY_MM_DD_DATA.format(firstDay));
        for (int i = 0; i < 7; i++) {
            String day = DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(firstDay, i));
            LinearLayout row = new LinearLayout(this);
            // substring(5) drops the first five characters of the formatted date to make the row
            // label; the label cell takes all spare width through weight 1.
            row.addView(cell(day.substring(5)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            // A day with no entry in the map shows 0.00 instead of failing on a missing value.
            row.addView(cell(formatDistance(perDay.containsKey(day) ? perDay.get(day) : 0) + " " + unit));
            weeklyLl.addView(row);
        }
        if (getIntent().getBooleanExtra("isScroll", false)) {
            ScrollView scrollView = findViewById(R.id.sport_statistics_scroll);
            // Posted so it runs after layout; before layout, weeklyLl.getTop() would still be 0.
            scrollView.post(() -> scrollView.scrollTo(0, weeklyLl.getTop()));
        }
    }

    /**
     * Converts stored metres to km, or to miles through Constans.KM_TO_MILE: 2500 gives 2.50 in
     * metric.
     */
    private String formatDistance(long metres) {
        return decimalFormat.format(metric ? metres / 1000.0 : metres / 1000.0 * Constans.KM_TO_MILE);
    }

    private TextView cell(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        // The padding is in pixels, not dp, so the row height varies with screen density.
        tv.setPadding(0, 12, 0, 12);
        return tv;
    }
}
