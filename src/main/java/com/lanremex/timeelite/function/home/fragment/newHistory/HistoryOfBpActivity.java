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
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Day view of blood-pressure readings: systolic and diastolic lines and the list of readings
 * (newest first) of the date shown in tvDate, with the same day arrows and calendar as the
 * heart-rate history. The "dayIndex" extra opens a day relative to today.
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

    private final List<DevBloodBean> bpList = new ArrayList<>();
    /** Day offset updateDate applies to the shown date: -1 back a day, 1 forward, 0 the same day. */
    private int dateIndex = 0;
    /** False while today is shown, so the right arrow cannot step past today. */
    private boolean canNext = false;

    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        int id = view.getId();
        if (id == R.id.show_date_time_tv) {
            mCalendarView.showView();
        } else if (id == R.id.left_data_iv) {
            dateIndex = -1;
            updateDate();
        } else if (id == R.id.right_data_iv && canNext) {
            dateIndex = 1;
            updateDate();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bp;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        setTheme(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.style.ThemeListLight : R.style.ThemeListDark);
    }

    @Override
    protected void init() {
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        tb_title.setTitle(R.string.home_tab_blood, ContextCompat.getColor(this, R.color.white));
        tb_title.setLeftImage(R.mipmap.icon_back);
        tb_title.setTitleBg(light ? R.color.color_orange_1 : R.color.color_bg_home_data_top_dark);
        view.setBackgroundColor(ContextCompat.getColor(this, light ? R.color.color_orange_1 : R.color.color_bg_home_data_top_dark));
        bpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bpRecyclerView.setAdapter(new BpAdapter());
        initChart();
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initChart() {
        bpLineChart.setNoDataText(getString(R.string.no_bp_data));
        bpLineChart.setNoDataTextColor(Color.WHITE);
        bpLineChart.getDescription().setEnabled(false);
        bpLineChart.setTouchEnabled(false);
        bpLineChart.getLegend().setTextColor(Color.WHITE);
        XAxis xAxis = bpLineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5, true);
        // Whole x positions are reading indexes; their label is the reading's "HH:mm".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                LineData data = bpLineChart.getLineData();
                if (data == null || value < 0 || value % 1 != 0 || value >= data.getDataSets().get(0).getEntryCount()) {
                    return "";
                }
                return (String) data.getDataSets().get(0).getEntryForIndex((int) value).getData();
            }
        });
        bpLineChart.getAxisLeft().setLabelCount(3, true);
        bpLineChart.getAxisLeft().setTextColor(Color.WHITE);
        bpLineChart.getAxisLeft().setDrawAxisLine(false);
        bpLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Parses the date in tvDate (today when it cannot be parsed), moves it by days and shows it.
     * Shared by the day screens of this package.
     */
    static Date shiftShownDate(TextView tvDate, int days) {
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

    static boolean isToday(Date date) {
        return DateUtils.YYYY_MM_DD_SHOW.format(date).equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
    }

    private void updateDate() {
        Date date = shiftShownDate(tvDate, dateIndex);
        canNext = !isToday(date);
        bpList.clear();
        bpList.addAll(BpServiceImpl.getInstance().listBpListByDesc(DateUtils.YYYY_MM_DD_DATA.format(date)));
        bpRecyclerView.getAdapter().notifyDataSetChanged();
        if (bpList.isEmpty()) {
            bpRecyclerView.setVisibility(View.GONE);
            bpLineChart.clear();
            return;
        }
        bpRecyclerView.setVisibility(View.VISIBLE);
        // The chart runs from the oldest reading to the newest.
        List<DevBloodBean> oldestFirst = new ArrayList<>(bpList);
        Collections.reverse(oldestFirst);
        List<Entry> high = new ArrayList<>();
        List<Entry> low = new ArrayList<>();
        for (int i = 0; i < oldestFirst.size(); i++) {
            String time = oldestFirst.get(i).getDateTimeStr().substring(11, 16);
            high.add(new Entry(i, oldestFirst.get(i).getBpH(), time));
            low.add(new Entry(i, oldestFirst.get(i).getBpL(), time));
        }
        LineData data = new LineData(lineSet(high, R.string.history_bp_systolic, ContextCompat.getColor(this, R.color.color_orange_1)),
                lineSet(low, R.string.history_bp_diastolic, ContextCompat.getColor(this, R.color.color_blue_4)));
        data.setDrawValues(false);
        bpLineChart.setData(data);
        bpLineChart.animateX(500);
    }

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
        dateIndex = 0;
        updateDate();
    }

    /** Rows of bpList: time "HH:mm" and systolic/diastolic. */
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
            DevBloodBean bean = bpList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_history_time_tv)).setText(bean.getDateTimeStr().substring(11, 16));
            ((TextView) holder.itemView.findViewById(R.id.item_history_value_tv))
                    .setText(getString(R.string.history_bp_value, bean.getBpH(), bean.getBpL()));
        }
    }
}
