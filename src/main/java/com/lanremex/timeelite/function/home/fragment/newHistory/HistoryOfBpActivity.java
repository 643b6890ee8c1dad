/*
 * Loads one day's blood-pressure readings from BpServiceImpl into bpList and shows them twice: in
 * the row adapter, newest first as returned, and on a two-line chart rebuilt oldest first. tvDate
 * holds the shown day as text and is the only date state: shiftShownDate parses it, moves it and
 * writes it back. updateDate then reloads list and chart and recomputes canNext. The arrows, the
 * calendar's onDateSelect and the dayIndex extra all end in updateDate, and the two static helpers
 * are also called by the step history screen.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.bean.DevBloodBean;
import com.lanremex.timeelite.databaseMoudle.bp.BpServiceImpl;
import com.lanremex.timeelite.view.calendar.MyCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Day view of blood-pressure readings: systolic and diastolic lines and the list (newest first),
 * with the day arrows and calendar of the heart-rate history; extra "dayIndex" is a day from today.
 */
public class HistoryOfBpActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.bp_history_recyclerView)
    SwipeMenuRecyclerView bpRecyclerView;
    @BindView(R.id.bp_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    @BindView(R.id.history_bp_line_chart)
    LineChart bpLineChart;

    /**
     * Single backing list for both the adapter and the chart; updateDate clears and refills it in
     * place, so the adapter keeps the same reference.
     */
    private final List<DevBloodBean> bpList = new ArrayList<>();
    /** False while today is shown: the right arrow stops there. */
    private boolean canNext = false;

    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        int id = view.getId();
        if (id == R.id.show_date_time_tv) {
            mCalendarView.showView();
        } else if (id == R.id.left_data_iv) {
            updateDate(-1);
        } else if (canNext) {
            updateDate(1);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bp;
    }

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected void init() {
        // The light skin uses the orange background for title and page, any other skin the dark
        // top colour.
        int bg = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.color_orange_1 : R.color.color_bg_home_data_top_dark;
        tb_title.setTitle(R.string.home_tab_blood, Color.WHITE);
        tb_title.setLeftImage(R.mipmap.icon_back);
        tb_title.setTitleBg(bg);
        view.setBackgroundColor(ContextCompat.getColor(this, bg));
        bpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bpRecyclerView.setAdapter(new BpAdapter());
        bpLineChart.setNoDataText(getString(R.string.no_bp_data));
        bpLineChart.setNoDataTextColor(Color.WHITE);
        bpLineChart.getDescription().setEnabled(false);
        bpLineChart.setTouchEnabled(false);
        bpLineChart.getLegend().setTextColor(Color.WHITE);
        XAxis xAxis = bpLineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With forced labels, the x positions can fall between readings; the formatter below
        // blanks those.
        xAxis.setLabelCount(5, true);
        // whole x positions are reading indexes, labelled with the reading's "HH:mm"
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                List<LineDataSet> sets = bpLineChart.getLineData().getDataSets();
                // Example with three readings: five forced labels land at 0, 0.5, 1, 1.5 and 2, so
                // only 0, 1 and 2 get a time and the halves stay empty. The time comes from the
                // first (systolic) set, whose entries carry the same time data as the diastolic
                // ones.
                return value % 1 != 0 || value >= sets.get(0).getEntryCount() ? "" : (String) sets.get(0).getEntryForIndex((int) value).getData();
            }
        });
        bpLineChart.getAxisLeft().setLabelCount(3, true);
        bpLineChart.getAxisLeft().setTextColor(Color.WHITE);
        bpLineChart.getAxisLeft().setDrawAxisLine(false);
        bpLineChart.getAxisRight().setEnabled(false);
        // Seeds tvDate with today so the following shift has a date to start from; dayIndex -2
        // then shows two days before today, and a missing extra gives 0, which is today.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate(getIntent().getIntExtra("dayIndex", 0));
        mCalendarView.setOnDateSelectListener(this);
    }

    /**
     * Moves the date shown in tvDate (today when unreadable) by days and returns it; shared by the
     * day screens of this package.
     */
    static Date shiftShownDate(TextView tvDate, int days) {
        // Falls back to today when the text can't be parsed, and the shift is then applied to
        // today.
        Date base = new Date();
        try {
            base = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date = DateUtils.getTheDayAfterDate(base, days);
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(date));
        return date;
    }

    /**
     * Compares formatted day strings, so the time of day doesn't matter.
     */
    static boolean isToday(Date date) {
        return DateUtils.YYYY_MM_DD_SHOW.format(date).equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
    }

    private void updateDate(int days) {
        Date date = shiftShownDate(tvDate, days);
        // Recomputed after every shift, including the 0 shift of a calendar pick, so choosing
        // today from the calendar also blocks the right arrow.
        canNext = !isToday(date);
        bpList.clear();
        // The query takes the day in the YYYY_MM_DD_DATA pattern, not the display pattern used in
        // tvDate, and returns the readings newest first.
        bpList.addAll(BpServiceImpl.getInstance().listBpListByDesc(DateUtils.YYYY_MM_DD_DATA.format(date)));
        bpRecyclerView.getAdapter().notifyDataSetChanged();
        bpRecyclerView.setVisibility(bpList.isEmpty() ? View.GONE : View.VISIBLE);
        // With no readings, the list is hidden and the chart's data removed, so the chart shows
        // the no-data text set in init.
        if (bpList.isEmpty()) {
            bpLineChart.clear();
            return;
        }
        // the chart runs from the oldest reading to the newest
        List<Entry> high = new ArrayList<>();
        List<Entry> low = new ArrayList<>();
        for (int i = 0; i < bpList.size(); i++) {
            // Reads bpList backwards: with three readings, i = 0 takes index 2, the oldest, and i
            // = 2 takes index 0, the newest.
            DevBloodBean bean = bpList.get(bpList.size() - 1 - i);
            // Characters 11 to 15 of the date-time string are the HH:mm part; this string is the
            // entry data that the x-axis formatter shows.
            String time = bean.getDateTimeStr().substring(11, 16);
            high.add(new Entry(i, bean.getBpH(), time));
            low.add(new Entry(i, bean.getBpL(), time));
        }
        LineData data = new LineData(lineSet(high, R.string.history_bp_systolic, ContextCompat.getColor(this, R.color.color_orange_1)),
                lineSet(low, R.string.history_bp_diastolic, ContextCompat.getColor(this, R.color.color_blue_4)));
        // Values aren't drawn on the points; the list rows show the numbers.
        data.setDrawValues(false);
        bpLineChart.setData(data);
        bpLineChart.animateX(500);
    }

    /**
     * Styles one chart line: the same colour for line and filled circles, 2 dp wide, smoothed as a
     * cubic curve.
     */
    private LineDataSet lineSet(List<Entry> values, int label, int color) {
        LineDataSet set = new LineDataSet(values, getString(label));
        set.setColor(color);
        set.setCircleColor(color);
        set.setDrawCircleHole(false);
        set.setLineWidth(2f);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set;
    }

    @Override
    public void onDateSelect(String date) {
        tvDate.setText(date);
        // A shift of 0 reloads the picked day without moving it.
        updateDate(0);
    }

    /** Rows of bpList: "HH:mm" and systolic/diastolic. */
    private class BpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return bpList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(HistoryOfBpActivity.this)
                    .inflate(R.layout.item_history_record, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows follow bpList order, newest first, unlike the chart.
            DevBloodBean bean = bpList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_history_time_tv)).setText(bean.getDateTimeStr().substring(11, 16));
            ((TextView) holder.itemView.findViewById(R.id.item_history_value_tv))
                    .setText(getString(R.string.history_bp_value, bean.getBpH(), bean.getBpL()));
        }
    }
}
