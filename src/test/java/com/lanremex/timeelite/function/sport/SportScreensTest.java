/*
 * Robolectric tests for the sport record screen and the statistics and per-mode screens it opens.
 * Four workouts are inserted before each test, and helpers are reused from HistoryScreensTest.
 * After each test metric units are switched back on, since one test changes to miles.
 */
package com.lanremex.timeelite.function.sport;

import static com.lanremex.timeelite.function.home.fragment.newHistory.HistoryScreensTest.click;
import static com.lanremex.timeelite.function.home.fragment.newHistory.HistoryScreensTest.day;
import static com.lanremex.timeelite.function.home.fragment.newHistory.HistoryScreensTest.findText;
import static com.lanremex.timeelite.function.home.fragment.newHistory.HistoryScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.database.manager.SportDataManagerFactory;
import com.lhzl.sportmodule.utils.SportSpUtils;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The sport record screen and the screens it opens, over stored workouts. */
@RunWith(RobolectricTestRunner.class)
public class SportScreensTest {

    /**
     * JUnit makes a new instance for each test, so both dates are computed afresh each time, at
     * construction.
     */
    private final String today = day(0);
    private final String yesterday = day(-1);

    @Before
    public void workouts() {
        var manager = SportDataManagerFactory.getInstance().getSportDataManager();
        // The record test confirms modes 0, 1 and 2 as walking, running and cycling. The third
        // argument divided by 1000 gives the km shown, and the fourth divided by 3600 gives the
        // hours shown. For example, walking takes 3600 + 1800 = 5400 s, shown as 1.50.
        manager.insert(new SportDataBean(yesterday + " 07:00:00", 0, 1000, 3600, 50));
        manager.insert(new SportDataBean(today + " 07:00:00", 0, 2000, 1800, 100));
        manager.insert(new SportDataBean(today + " 08:00:00", 1, 5000, 1800, 300));
        manager.insert(new SportDataBean(today + " 18:00:00", 2, 10000, 3600, 200));
    }

    @After
    public void metric() {
        AppConfig.getInstance().setMetric(true);
    }

    @Test
    public void recordShowsTotalsAndDurationsInKmThenMiles() {
        // The last workout saved in SportSpUtils is the latest one inserted, today at 18:00.
        assertEquals(today + " 18:00:00", SportSpUtils.getShareData(SportSpUtils.KEY_LAST_SPORT_DATA, SportDataBean.class).getDate());
        SportRecordActivity a = TestApp.start(SportRecordActivity.class);
        // The totals are 1 + 2 + 5 + 10 = 18 km over 4 workouts, and 50 + 100 + 300 + 200 = 650
        // calories. Walking covers 3 km with a farthest of 2 km, and running takes 1800 s, shown
        // as 0.50.
        assertEquals(Arrays.asList("18.00", "4", "650", "3.00", "2.00", "1.50", "0.50", "1.00", "km"), texts(a, R.id.sport_record_total_distance_tv,
                R.id.sport_record_total_times_tv, R.id.sport_record_total_burned_tv, R.id.sport_record_walking_total_distance_tv,
                R.id.sport_record_walking_farthest_tv, R.id.sport_record_walking_total_duration_tv, R.id.sport_record_run_total_duration_tv,
                R.id.sport_record_cycling_total_duration_tv, R.id.sport_record_total_distance_unit_tv));

        AppConfig.getInstance().setMetric(false);
        a = TestApp.start(SportRecordActivity.class);
        // 3.105 rounds half-down
        assertEquals(Arrays.asList("11.18", "3.10", "mi"), texts(a, R.id.sport_record_total_distance_tv,
                R.id.sport_record_run_total_distance_tv, R.id.sport_record_run_total_unit_tv));
    }

    /**
     * Drops the first five characters of the date to match the day label. The distance is the
     * second child of that label's parent row.
     */
    private static String distanceOf(LinearLayout week, String day) {
        return ((TextView) ((LinearLayout) findText(week, day.substring(5)).getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void statisticsAndModeScreensOpenFromTheRecord() {
        SportRecordActivity a = TestApp.start(SportRecordActivity.class);
        // The weekly link opens statistics with isScroll set. The durations sum to 3600 + 1800 +
        // 1800 + 3600 = 10800 s, shown as 3.00.
        click(a, R.id.sport_record_weekly_tv);
        SportStatisticsActivity statistics = TestApp.next(SportStatisticsActivity.class);
        assertTrue(statistics.getIntent().getBooleanExtra("isScroll", false));
        assertEquals(Arrays.asList("18.00", "4", "3.00"), texts(statistics, R.id.sport_statistics_distance_tv,
                R.id.sport_statistics_times_tv, R.id.sport_statistics_duration_tv));
        LinearLayout week = statistics.findViewById(R.id.sport_statistics_weekly_ll);
        // The week layout has one extra child besides the seven day rows. Today's row is 2 + 5 +
        // 10 = 17 km, and yesterday's is 1 km.
        assertEquals(1 + 7, week.getChildCount());
        assertEquals("17.00 km", distanceOf(week, today));
        assertEquals("1.00 km", distanceOf(week, yesterday));

        // The walking screen receives mode 0 and lists its two workouts newest first. Today's row
        // shows 2.00 km and 1800 s as 00:30:00.
        click(a, R.id.sport_record_walking_ll);
        ModeRecordActivity walking = TestApp.next(ModeRecordActivity.class);
        assertEquals(0, walking.getIntent().getIntExtra("sportMode", -1));
        RecyclerView rv = walking.findViewById(R.id.mode_record_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        View newest = rv.getChildAt(0);
        assertNotNull(findText(newest, today + " 07:00:00"));
        assertNotNull(findText(newest, "2.00 km"));
        assertNotNull(findText(newest, "00:30:00"));
        assertNotNull(findText(rv.getChildAt(1), yesterday + " 07:00:00"));

        // No indoor workouts were inserted, so the indoor screen shows its empty label.
        click(a, R.id.sport_record_indoor_ll);
        ModeRecordActivity indoor = TestApp.next(ModeRecordActivity.class);
        assertEquals(View.VISIBLE, indoor.findViewById(R.id.mode_record_empty_tv).getVisibility());
    }
}
