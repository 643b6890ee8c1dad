package com.lanremex.timeelite.function.home.fragment.newHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.TestApp;
import com.lanremex.timeelite.ble.bean.DevBloodBean;
import com.lanremex.timeelite.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;
import com.lanremex.timeelite.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.timeelite.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.timeelite.databaseMoudle.step.DayStepEntity;
import com.lanremex.timeelite.databaseMoudle.step.StepServiceImpl;
import com.lanremex.timeelite.view.CircleProgressView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The day history screens over records put in the stores. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /** The store key of the day `days` from today. */
    static String day(int days) {
        return DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(new Date(), days));
    }

    static String shown(int days) {
        return DateUtils.YYYY_MM_DD_SHOW.format(DateUtils.getTheDayAfterDate(new Date(), days));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    /** The first view under root showing exactly text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void hr(int day, String time, int bpm) {
        HrServiceImpl.getInstance().save(Arrays.asList(new DayHrEntity(day(day), day(day) + " " + time, bpm)));
    }

    @Test
    public void heartRateDaysArrowsAndCalendar() {
        hr(0, "08:00:00", 70);
        hr(0, "09:30:00", 90);
        hr(-1, "10:00:00", 60);
        HistoryOfHrActivity a = TestApp.start(HistoryOfHrActivity.class);
        assertEquals(Arrays.asList("90", "80", "70"), Arrays.asList(text(a, R.id.max_hr_tv), text(a, R.id.avg_hr_tv), text(a, R.id.min_hr_tv)));
        assertEquals(2, ((LineChart) a.findViewById(R.id.history_hr_line_chart)).getData().getEntryCount());
        click(a, R.id.right_data_iv);
        assertEquals(shown(0), text(a, R.id.show_date_time_tv));
        click(a, R.id.left_data_iv);
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals("60", text(a, R.id.max_hr_tv));

        click(a, R.id.show_date_time_tv);
        View calendar = a.findViewById(R.id.hr_calendar_view);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        findText(calendar, "1").performClick();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(DateUtils.YYYY_MM_DD_SHOW.format(first.getTime()), text(a, R.id.show_date_time_tv));
        assertEquals(View.GONE, calendar.getVisibility());
    }

    @Test
    public void swipeDeleteRemovesTheRecordAndKeepsTheDay() {
        hr(-1, "08:00:00", 70);
        hr(-1, "09:00:00", 80);
        HistoryOfHrActivity a = TestApp.start(HistoryOfHrActivity.class);
        click(a, R.id.left_data_iv);
        SwipeMenuRecyclerView rv = a.findViewById(R.id.hr_history_ecyclerView);
        SwipeMenuLayout row = (SwipeMenuLayout) rv.getChildAt(0);
        assertNotNull(findText(row, "09:00"));
        float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 30}, {MotionEvent.ACTION_MOVE, x - 250}, {MotionEvent.ACTION_UP, x - 250}}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        TestApp.later(500);
        TextView delete = findText(row, "Delete");
        assertTrue(row.isMenuOpen());
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        TestApp.idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").performClick();
        TestApp.idle();
        List<DayHrEntity> left = HrServiceImpl.getInstance().listHrListByDesc(day(-1));
        assertEquals(1, left.size());
        assertEquals(day(-1) + " 08:00:00", left.get(0).getTime());
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals("70", text(a, R.id.max_hr_tv));
    }

    @Test
    public void sleepTotalsMinuteDetailsAndEmptyDay() {
        DaySleepEntity today = new DaySleepEntity();
        today.setDateStr(day(0));
        today.setDeep(120);
        today.setLight(200);
        today.setAwake(30);
        SleepServiceImpl.getInstance().save(today);
        DaySleepEntity yesterday = new DaySleepEntity();
        yesterday.setDateStr(day(-1));
        int[][] segments = {{1, 30}, {2, 45}, {1, 20}, {3, 10}, {2, 15}, {1, 10}};
        DayMinuteSleepEntity[] details = new DayMinuteSleepEntity[segments.length];
        for (int i = 0; i < segments.length; i++) {
            details[i] = new DayMinuteSleepEntity(segments[i][0], segments[i][1]);
        }
        yesterday.setJsonDetails(new Gson().toJson(details));
        SleepServiceImpl.getInstance().save(yesterday);

        HistoryOfSleepActivity a = TestApp.start(HistoryOfSleepActivity.class);
        int[] ids = {R.id.sleep_deep_time_tv, R.id.sleep_light_time_tv, R.id.total_wwakw_time_tv, R.id.total_sleep_time_tv};
        String[][] expected = {{"02:00", "03:20", "00:30", "05:50"}, {"01:00", "01:00", "00:10", "02:10"}, {"00:00", "00:00", "00:00", "00:00"}};
        for (int d = 0; d < 3; d++) {
            for (int i = 0; i < ids.length; i++) {
                assertEquals("day " + -d, expected[d][i], text(a, ids[i]));
            }
            if (d == 0) {
                assertEquals(3, ((PieChart) a.findViewById(R.id.history_sleep_pie)).getData().getEntryCount());
            }
            click(a, R.id.left_data_iv);
        }
    }

    @Test
    public void bloodPressureAndStepsOfTheShownDay() {
        DevBloodBean morning = new DevBloodBean();
        morning.setDateStr(day(0));
        morning.setDateTimeStr(day(0) + " 08:00:00");
        morning.setBpH(120);
        morning.setBpL(80);
        DevBloodBean noon = new DevBloodBean();
        noon.setDateStr(day(0));
        noon.setDateTimeStr(day(0) + " 12:30:00");
        noon.setBpH(130);
        noon.setBpL(85);
        BpServiceImpl.getInstance().save(Arrays.asList(morning, noon));
        HistoryOfBpActivity bp = TestApp.start(HistoryOfBpActivity.class);
        SwipeMenuRecyclerView rv = bp.findViewById(R.id.bp_history_recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNotNull(findText(rv.getChildAt(0), "12:30"));
        assertNotNull(findText(rv.getChildAt(0), "130/85 mmHg"));
        LineChart chart = bp.findViewById(R.id.history_bp_line_chart);
        assertEquals(2, chart.getData().getDataSets().size());
        assertEquals(80f, chart.getData().getDataSets().get(1).getEntryForIndex(0).getY(), 0f);
        click(bp, R.id.left_data_iv);
        assertTrue(chart.isEmpty());

        StepServiceImpl.getInstance().save(Arrays.asList(new DayStepEntity(day(0), day(0) + " 08:00:00", 3000, 2000, 100),
                new DayStepEntity(day(0), day(0) + " 09:00:00", 1500, 1000, 50)));
        HistoryOfStepActivity steps = TestApp.start(HistoryOfStepActivity.class);
        assertEquals("4500", text(steps, R.id.history_step_count_tv));
        assertEquals("3.00", text(steps, R.id.history_step_distance_tv));
        assertEquals("150", text(steps, R.id.history_step_calorie_tv));
        CircleProgressView ring = steps.findViewById(R.id.history_step_progress_view);
        assertEquals(0.9f, ring.getRatio(), 0.001f);
        click(steps, R.id.left_data_iv);
        assertEquals("0", text(steps, R.id.history_step_count_tv));
    }
}
