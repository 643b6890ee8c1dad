/*
 * Shows one day's sleep history as a date label, a three-slice pie chart of deep, light and awake
 * minutes, and text totals formatted as hours and minutes. The date in the label is the working
 * state. updateDate parses it, shifts it by dateIndex days, writes the new date back and loads
 * that day's record from the sleep service. Arrow clicks and calendar picks drive it by setting
 * dateIndex or the label text first and then calling updateDate. When a record's stored totals are
 * all zero, the totals are rebuilt from its per-segment JSON details.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.reflect.TypeToken;
import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.databaseMoudle.sleep.DayMinuteSleepEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.DaySleepEntity;
import com.lanremex.timeelite.databaseMoudle.sleep.SleepServiceImpl;
import com.lanremex.timeelite.utils.JsonUtils;
import com.lanremex.timeelite.view.calendar.MyCalendarView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfSleepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.history_sleep_pie)
    PieChart pieSleep;
    @BindView(R.id.total_sleep_time_tv)
    TextView tvTotalSleepTime;
    @BindView(R.id.total_sleep_time_top_tv)
    TextView tvTotalSleepTimeTop;
    @BindView(R.id.total_wwakw_time_tv)
    TextView tvTotalAwakeTime;
    @BindView(R.id.sleep_deep_time_tv)
    TextView tvDeepTime;
    @BindView(R.id.sleep_light_time_tv)
    TextView tvLightTime;
    @BindView(R.id.sleep_calendar_view)
    MyCalendarView mCalendarView;

    /**
     * Shared sleep service used to look up each day's record by its date string.
     */
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();

    /**
     * 相对当前显示日期的偏移天数：0当天，-1前一天，1后一天
     */
    private int dateIndex = 0;
    /**
     * 能否点击明天
     */
    private boolean canNext = false;


    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Picks the list theme that matches the current skin. setTheme only affects views inflated
        // after it, so this has to run before the layout is inflated.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.ThemeListLight);
        } else {
            setTheme(R.style.ThemeListDark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_sleep, ContextCompat.getColor(this, R.color.white));
        tb_title.setTitleBg(R.color.trans);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_home_data_top_dark));
        dateIndex = getIntent().getIntExtra("dayIndex", 0);

        // The label must hold today before updateDate runs, because updateDate shifts whatever
        // date the label shows by dateIndex; with the extra set to -1 the screen opens on
        // yesterday.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        // Left and right set dateIndex to a one-day step from the date currently shown, not from
        // today. Right is ignored while canNext is false, so navigation never moves past today.
        switch (view.getId()) {
            case R.id.left_data_iv:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            case R.id.show_date_time_tv:
                // The calendar reports the picked date back through onDateSelect.
                mCalendarView.showView();
                break;
        }
    }

    private void updateDate() {
        // If the label cannot be parsed, time stays 0 and the shift is applied to today instead.
        long time = 0;
        try {
            time = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date;
        if (time != 0) {
            date = DateUtils.getTheDayAfterDate(new Date(time), dateIndex);
        } else {
            date = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }
        String dateStr = DateUtils.YYYY_MM_DD_SHOW.format(date);
        tvDate.setText(dateStr);
        // Forward navigation is allowed only while the shown day's text differs from today's
        // formatted date.
        canNext = !dateStr.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        // Cleared first so an earlier day's slices never remain.
        pieSleep.clear();
        // Records are keyed by the data date format, which is separate from the display format
        // used in the label.
        DaySleepEntity sleepEntity = sleepService.getDaySleepData(DateUtils.YYYY_MM_DD_DATA.format(date));
        if (sleepEntity == null) {
            emptySleepData();
        } else {
            // When all three stored totals are zero, no summary is used, so the totals are rebuilt
            // from the JSON detail list.
            if (sleepEntity.getAwake() == 0 && sleepEntity.getLight() == 0 && sleepEntity.getDeep() == 0) {
                Type listType = new TypeToken<List<DayMinuteSleepEntity>>() {
                }.getType();
                List<DayMinuteSleepEntity> minuteSleepEntityList = JsonUtils.fromJson(sleepEntity.getJsonDetails(), listType);
                // Details that do not parse to a list, or that hold fewer than six entries, are
                // shown as an empty day.
                if (minuteSleepEntityList != null && minuteSleepEntityList.size() > 0 && minuteSleepEntityList.size() >= 6) {
                    List<DayMinuteSleepEntity> leDayMinuteSleepEntities = new ArrayList<>();
                    leDayMinuteSleepEntities.addAll(minuteSleepEntityList);
                    DaySleepEntity daySleepEntity = new DaySleepEntity();
                    for (int i = 0; i < leDayMinuteSleepEntities.size(); i++) {
                        DayMinuteSleepEntity minuteSleepEntity = leDayMinuteSleepEntities.get(i);
                        // Mode 1 adds to deep, mode 2 adds to light, and every other mode adds to
                        // awake. For example, offsets 30 with mode 1, 45 with mode 2 and 10 with
                        // mode 3 sum to deep 30, light 45 and awake 10, giving a total of 85 shown
                        // as 01:25.
                        if (minuteSleepEntity.getMode() == 1) {
                            daySleepEntity.setDeep(daySleepEntity.getDeep() + minuteSleepEntity.getTimeOffset());
                        } else if (minuteSleepEntity.getMode() == 2) {
                            daySleepEntity.setLight(daySleepEntity.getLight() + minuteSleepEntity.getTimeOffset());
                        } else {
                            daySleepEntity.setAwake(daySleepEntity.getAwake() + minuteSleepEntity.getTimeOffset());
                        }
                    }
                    updateSleepData(daySleepEntity);
                    // The total is the sum of all three states, awake included.
                    String sleepTime = getStringByHm(daySleepEntity.getDeep() + daySleepEntity.getLight() + daySleepEntity.getAwake());
                    tvTotalSleepTimeTop.setText(initString(sleepTime));
                    tvTotalSleepTime.setText(getStringByHm(daySleepEntity.getDeep() + daySleepEntity.getLight() + daySleepEntity.getAwake()));
                    tvTotalAwakeTime.setText(getStringByHm(daySleepEntity.getAwake()));
                    tvDeepTime.setText(getStringByHm(daySleepEntity.getDeep()));
                    tvLightTime.setText(getStringByHm(daySleepEntity.getLight()));
                } else {
                    emptySleepData();
                }
            } else {
                LogUtils.e("=======有睡眠数据===>" + JsonUtils.toJson(sleepEntity));
                // Non-zero stored totals are shown directly without reading the details.
                updateSleepData(sleepEntity);
                tvTotalSleepTimeTop.setText(initString(getStringByHm(sleepEntity.getDeep() + sleepEntity.getLight() + sleepEntity.getAwake())));
                tvTotalSleepTime.setText(getStringByHm(sleepEntity.getDeep() + sleepEntity.getLight() + sleepEntity.getAwake()));
                tvTotalAwakeTime.setText(getStringByHm(sleepEntity.getAwake()));
                tvDeepTime.setText(getStringByHm(sleepEntity.getDeep()));
                tvLightTime.setText(getStringByHm(sleepEntity.getLight()));
            }
        }
    }

    /**
     * 睡眠数据有值
     */
    private void updateSleepData(DaySleepEntity sleepRecordEntity) {
        int deepMinute = sleepRecordEntity.getDeep();//深睡
        int lightMinute = sleepRecordEntity.getLight();//浅睡
        int awakeMinute = sleepRecordEntity.getAwake();//醒的状态

        // The entry order of deep, light and awake must match the color order below, because the
        // data set assigns colors by entry index.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(deepMinute, getString(R.string.data_show_deep)));
        entries.add(new PieEntry(lightMinute, getString(R.string.data_show_light)));
        entries.add(new PieEntry(awakeMinute, getString(R.string.data_show_awake)));

        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        dataSet.setSliceSpace(1f);
        // Slice values are not drawn on the chart; the minute figures appear in the text views
        // instead.
        dataSet.setDrawValues(false);
        dataSet.setValueLineColor(Color.WHITE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        colors.add(Color.parseColor("#E86B34"));
        colors.add(Color.parseColor("#EF9D7A"));
        colors.add(Color.parseColor("#F8D2C1"));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(pieSleep));
        pieSleep.setData(data);

        // Animates the slices in over 500 ms each time a day with data is loaded.
        pieSleep.animateY(500);
    }

    /**
     * 转换成小时分钟
     *
     * @return HH:mm
     */
    String getStringByHm(int minute) {
        // 65535 表示无数据
        if (minute == 65535) {
            minute = 0;
        }
        // For example, 125 minutes gives h 2 and m 5, so the result is "02:05"; hours are not
        // capped at 24.
        int h = minute / 60;
        int m = minute % 60;
        return String.format("%02d:%02d", h, m);
    }

    /**
     * Resets every total to 00:00. The pie was already cleared in updateDate, so it stays empty.
     */
    private void emptySleepData() {
        tvTotalSleepTimeTop.setText(initString(getStringByHm(0)));
        tvTotalSleepTime.setText(getStringByHm(0));
        tvTotalAwakeTime.setText(getStringByHm(0));
        tvDeepTime.setText(getStringByHm(0));
        tvLightTime.setText(getStringByHm(0));
    }

    @Override
    public void onDateSelect(String date) {
        // The picked date string must be in the display format for updateDate to parse it, or the
        // view falls back to today. dateIndex 0 shows the picked day itself.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }

    private SpannableString initString(String sleepTime) {
        // Turns "HH:mm" into letters-marked text, so "07:45" becomes "07H45M". The spans at 0-2
        // and 3-5 enlarge and color "07" and "45" while H and M keep the normal style, which
        // relies on a two-digit hour.
        SpannableString spannableString = new SpannableString(sleepTime.substring(0, 2) + "H" + sleepTime.substring(3) + "M");
        spannableString.setSpan(new RelativeSizeSpan(2), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(2), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_blue_4)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_blue_4)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
