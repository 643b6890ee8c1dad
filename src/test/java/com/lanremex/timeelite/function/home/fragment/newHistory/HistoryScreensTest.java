/*
 * Robolectric tests that save heart rate, sleep, blood pressure and step records into the storage
 * singletons for today and nearby days. Each test then starts a history activity and checks the
 * figures, charts and list rows shown for the selected day. Dates are computed from the current
 * date at run time, so day(n) and shown(n) name the same day in storage format and display format.
 * Every navigation step goes through click, so the screen has settled before the next assertion
 * reads it. The public helpers day, texts, click and findText are also imported by the sport
 * tests.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import static com.lanremex.timeelite.TestApp.text;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The day history screens over records put in the stores. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /**
     * Offsets the current date by the given number of days and formats it the way records are
     * keyed in storage. Negative values give past days, so day(-1) is yesterday.
     */
    public static String day(int days) {
        return DateUtils.YYYY_MM_DD_DATA.format(DateUtils.getTheDayAfterDate(new Date(), days));
    }

    /**
     * Gives the same offset date in the display format that the date label is compared against.
     */
    static String shown(int days) {
        return DateUtils.YYYY_MM_DD_SHOW.format(DateUtils.getTheDayAfterDate(new Date(), days));
    }

    /**
     * Reads each id's text in argument order, so several labels can be checked with one list
     * comparison. With no ids it returns an empty list.
     */
    public static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(activity, id));
        }
        return texts;
    }

    /**
     * Calls TestApp.idle after the click so that work posted by the click has run before the
     * caller inspects the screen. An id that is not in the layout makes findViewById return null,
     * and the click then throws.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    /** The first view under root showing exactly text. */
    public static TextView findText(View root, String text) {
        // The search is depth-first and checks a node before its children, taking children left to
        // right, so the first match in layout order wins. A TextView that does not match falls
        // through to the loop, which runs no iterations for a non-group view. The method returns
        // null when nothing matches, and callers that click the result then throw.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Saves one reading whose timestamp is the offset day plus the time with ":00" appended. For
     * example, "08:00" becomes that day's 08:00:00.
     */
    private static void hr(int day, String time, int bpm) {
        HrServiceImpl.getInstance().save(Arrays.asList(new DayHrEntity(day(day), day(day) + " " + time + ":00", bpm)));
    }

    @Test
    public void heartRateDaysArrowsAndCalendar() {
        // Today holds 70 and 90 and yesterday holds 60. Today's max is therefore 90, its min 70
        // and its average (70 + 90) / 2 = 80, and the chart has two entries.
        hr(0, "08:00", 70);
        hr(0, "09:30", 90);
        hr(-1, "10:00", 60);
        HistoryOfHrActivity a = TestApp.start(HistoryOfHrActivity.class);
        assertEquals(Arrays.asList("90", "80", "70"), texts(a, R.id.max_hr_tv, R.id.avg_hr_tv, R.id.min_hr_tv));
        assertEquals(2, ((LineChart) a.findViewById(R.id.history_hr_line_chart)).getData().getEntryCount());
        // The right arrow on today leaves the label on today, so the screen cannot move past the
        // current day. The left arrow then moves to yesterday, whose single reading of 60 becomes
        // the max.
        click(a, R.id.right_data_iv);
        assertEquals(shown(0), text(a, R.id.show_date_time_tv));
        click(a, R.id.left_data_iv);
        assertEquals(shown(-1), text(a, R.id.show_date_time_tv));
        assertEquals("60", text(a, R.id.max_hr_tv));

        // Tapping the date label shows the calendar. Clicking the first cell reading "1" selects
        // the first of the current month and hides the calendar again. On the 15th, for example,
        // the expected offset is 1 - 15 = -14 days.
        click(a, R.id.show_date_time_tv);
        View calendar = a.findViewById(R.id.hr_calendar_view);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        findText(calendar, "1").performClick();
        assertEquals(shown(1 - Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(a, R.id.show_date_time_tv));
        assertEquals(View.GONE, calendar.getVisibility());
    }

    @Test
    public void swipeDeleteRemovesTheRecordAndKeepsTheDay() {
        // Yesterday gets two readings, and the list puts the newer 09:00 row first.
        hr(-1, "08:00", 70);
        hr(-1, "09:00", 80);
        HistoryOfHrActivity a = TestApp.start(HistoryOfHrActivity.class);
        click(a, R.id.left_data_iv);
        SwipeMenuRecyclerView rv = a.findViewById(R.id.hr_history_ecyclerView);
        SwipeMenuLayout row = (SwipeMenuLayout) rv.getChildAt(0);
        assertNotNull(findText(row, "09:00"));
        // The touch sits at the vertical middle of the first row, 10 px from the list's right
        // edge. All four events share the down time t.
        float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // Each pair holds an action and an x value; the action is cast back to int. The finger
        // moves left by 30 px and then by 250 px in total, which drags the row's swipe menu open.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 30}, {MotionEvent.ACTION_MOVE, x - 250}, {MotionEvent.ACTION_UP, x - 250}}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        // After TestApp.later(500), the row's scroll offset must equal the Delete button's width,
        // which shows the menu is fully open.
        TestApp.later(500);
        TextView delete = findText(row, "Delete");
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        TestApp.idle();
        // Deleting takes a confirmation in the latest dialog. Afterwards only the 08:00 record
        // remains, the screen stays on yesterday, and the max is recomputed to 70.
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
        // Today stores only totals in minutes: deep 120, light 200 and awake 30. Yesterday stores
        // only per-segment details as JSON, so both ways of deriving the figures are exercised.
        DaySleepEntity today = new DaySleepEntity();
        today.setDateStr(day(0));
        today.setDeep(120);
        today.setLight(200);
        today.setAwake(30);
        SleepServiceImpl.getInstance().save(today);
        DaySleepEntity yesterday = new DaySleepEntity();
        yesterday.setDateStr(day(-1));
        // Grouped by first argument, the minutes sum to 30 + 20 + 10 = 60, 45 + 15 = 60 and 10.
        // These match yesterday's expected 01:00, 01:00 and 00:10, with a total of 02:10.
        yesterday.setJsonDetails(new Gson().toJson(Arrays.asList(new DayMinuteSleepEntity(1, 30), new DayMinuteSleepEntity(2, 45),
                new DayMinuteSleepEntity(1, 20), new DayMinuteSleepEntity(3, 10), new DayMinuteSleepEntity(2, 15), new DayMinuteSleepEntity(1, 10))));
        SleepServiceImpl.getInstance().save(yesterday);

        HistoryOfSleepActivity a = TestApp.start(HistoryOfSleepActivity.class);
        PieChart pie = a.findViewById(R.id.history_sleep_pie);
        assertEquals(3, pie.getData().getEntryCount());
        // The loop checks today, yesterday and then a day with no record, pressing the left arrow
        // after each. Today's total is 120 + 200 + 30 = 350 minutes, shown as 05:50, so the total
        // includes awake time.
        for (String expected : new String[]{"02:00 03:20 00:30 05:50", "01:00 01:00 00:10 02:10", "00:00 00:00 00:00 00:00"}) {
            assertEquals(Arrays.asList(expected.split(" ")),
                    texts(a, R.id.sleep_deep_time_tv, R.id.sleep_light_time_tv, R.id.total_wwakw_time_tv, R.id.total_sleep_time_tv));
            // the pie's deep slice, and no pie on the day without sleep
            assertEquals(expected.substring(0, 5), pie.getData() == null ? "00:00" : a.getStringByHm((int) pie.getData().getDataSet().getEntryForIndex(0).getValue()));
            click(a, R.id.left_data_iv);
        }
    }

    /**
     * Builds a reading dated today, with a timestamp made of the time plus ":00".
     */
    private static DevBloodBean bp(String time, int high, int low) {
        DevBloodBean bean = new DevBloodBean();
        bean.setDateStr(day(0));
        bean.setDateTimeStr(day(0) + " " + time + ":00");
        bean.setBpH(high);
        bean.setBpL(low);
        return bean;
    }

    @Test
    public void bloodPressureAndStepsOfTheShownDay() {
        // The list shows the newest reading, 12:30 at 130/85 mmHg, first. The chart has two data
        // sets, and the second one starts with the 08:00 reading's low value of 80. Yesterday has
        // no readings, so the chart is empty there.
        BpServiceImpl.getInstance().save(Arrays.asList(bp("08:00", 120, 80), bp("12:30", 130, 85)));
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

        // Summed, the steps are 3000 + 1500 = 4500 and the calories 100 + 50 = 150. The distances
        // add to 2000 + 1000 = 3000, which is shown as "3.00". The progress ratio of 0.9 equals
        // 4500 / 5000. Yesterday has no steps, so the count reads "0".
        StepServiceImpl.getInstance().save(Arrays.asList(new DayStepEntity(day(0), day(0) + " 08:00:00", 3000, 2000, 100),
                new DayStepEntity(day(0), day(0) + " 09:00:00", 1500, 1000, 50)));
        HistoryOfStepActivity steps = TestApp.start(HistoryOfStepActivity.class);
        assertEquals(Arrays.asList("4500", "3.00", "150"), texts(steps, R.id.history_step_count_tv, R.id.history_step_distance_tv, R.id.history_step_calorie_tv));
        assertEquals(0.9f, ((CircleProgressView) steps.findViewById(R.id.history_step_progress_view)).getRatio(), 0.001f);
        click(steps, R.id.left_data_iv);
        assertEquals("0", text(steps, R.id.history_step_count_tv));
    }
}
