/*
 * Shows one day's heart-rate history: max, average and min figures, a line chart of the readings,
 * and a swipe-to-delete list of the same rows. The day is chosen with arrow buttons or a calendar.
 * The shown date lives as text in tvDate; updateDate parses it, applies dateIndex, writes it back
 * and reloads everything from HrServiceImpl. Every navigation therefore sets dateIndex first and
 * then calls updateDate. canNext blocks stepping forward once the shown day is today, and a
 * confirmed delete removes the row through the service and reloads the day.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;
import com.lanremex.timeelite.databaseMoudle.hr.HrServiceImpl;
import com.lanremex.timeelite.databaseMoudle.hr.MaxAvgMinBean;
import com.lanremex.timeelite.function.home.fragment.newHistory.adapter.HrItmeAdapter;
import com.lanremex.timeelite.view.calendar.MyCalendarView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryOfHrActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.hr_history_ecyclerView)
    SwipeMenuRecyclerView hrRecyclerView;
    @BindView(R.id.max_hr_tv)
    TextView tvMaxHr;
    @BindView(R.id.avg_hr_tv)
    TextView tvAvgHr;
    @BindView(R.id.min_hr_tv)
    TextView tvMinHr;
    @BindView(R.id.hr_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    @BindView(R.id.history_hr_line_chart)
    LineChart hrLineChart;

    /**
     * Every query to this shared service takes the day as text in DateUtils.YYYY_MM_DD_DATA
     * format.
     */
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private HrItmeAdapter hrItmeAdapter = null;
    /**
     * Step passed with the shown date to DateUtils.getTheDayAfterDate on each updateDate. It is -1
     * from the left arrow, 1 from the right, 0 after a calendar pick or a delete, and the intent's
     * dayIndex at start.
     */
    private int dateIndex = 0;
    /**
     * False while the shown date text equals today's, which makes the right arrow do nothing.
     */
    private boolean canNext = false;
    /**
     * The list given to the adapter. updateDate clears it and refills it with the day's rows in
     * the order the service returned them.
     */
    private List<DayHrEntity> devHrBeanList = new ArrayList<>();

    private SwipeMenuItemClickListener listener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            int adapterPosition = menuBridge.getAdapterPosition();//Item的RecyclerView中，Item的Position
            menuBridge.getPosition();//这是item内部菜单的下标
            // Only the dialog opens here. The delete runs on confirm, using the adapter position
            // captured now, while the menu closes at once.
            sureDelete(adapterPosition);
            hrRecyclerView.smoothCloseMenu();
        }
    };

    /**
     * Each row gets one right-side delete item, 70dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem delete_menu = new SwipeMenuItem(HistoryOfHrActivity.this)
                    .setBackgroundColor(Color.parseColor("#FF555B"))
                    .setText(R.string.text_delete)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setWidth(QMUIDisplayHelper.dp2px(HistoryOfHrActivity.this, 70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(delete_menu);
        }
    };

    @OnClick({R.id.show_date_time_tv, R.id.left_data_iv, R.id.right_data_iv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                // Stepping back has no limit; stepping forward is refused while canNext is false.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_hr;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.ThemeListLight);
        } else {
            setTheme(R.style.ThemeListDark);
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_hr, ContextCompat.getColor(this,R.color.white));
        tb_title.setLeftImage(R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.white : R.color.color_bg_home_data_top_dark);
        view.setBackgroundColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_orange_1) : ContextCompat.getColor(this, R.color.color_bg_home_data_top_dark));

        // The adapter, swipe creator and listener are set before the first load, because
        // updateDate pushes rows straight into hrItmeAdapter.
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hrItmeAdapter = new HrItmeAdapter(this);
        hrRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        hrRecyclerView.setSwipeMenuItemClickListener(listener);
        hrRecyclerView.setAdapter(hrItmeAdapter);

        // The chart is configured before the first updateDate fills it with data.
        initChart();
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        // tvDate starts as today's date because updateDate reads its base date from this text. The
        // dayIndex extra is therefore applied relative to today.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initChart() {
        hrLineChart.setNoDataText(getString(R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(Color.WHITE);
        hrLineChart.getDescription().setEnabled(false);
        hrLineChart.setTouchEnabled(false);
        hrLineChart.getLegend().setEnabled(false);
        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        // Five evenly spaced labels are forced. If the axis spans 0 to 6, they fall at 0, 1.5, 3,
        // 4.5 and 6, so only 0, 3 and 6 get a time.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.white));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Labels show the time stored as entry data at whole-number x positions
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Negative, fractional and past-the-end positions get no label, because only whole
                // entry indexes carry a time.
                if (value < 0) {
                    return "";
                }
                if (value % 1 != 0) {
                    return "";
                }
                // Dataset 0 is read on each call. A value of 3 returns the time text stored on the
                // fourth entry.
                if (value < hrLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    return (String) hrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                } else {
                    return "";
                }
            }
        });

        YAxis leftAxis = hrLineChart.getAxisLeft();
        // Three evenly spaced y labels are forced whatever the range.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setGridColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.BLACK : ContextCompat.getColor(this, R.color.gray));
        leftAxis.setDrawAxisLine(false);

        hrLineChart.getAxisRight().setEnabled(false);
    }

    private void updateDate() {
        // A timeT of 0 marks text that did not parse; the step is then applied to the current date
        // instead.
        long timeT = 0;
        try {
            Date date = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString());
            timeT = date.getTime();// 当前日期毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dateTime = null;
        if (timeT != 0) {
            dateTime = DateUtils.getTheDayAfterDate(new Date(timeT), dateIndex);
        } else {
            dateTime = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }
        String dateStr = DateUtils.YYYY_MM_DD_SHOW.format(dateTime);
        tvDate.setText(dateStr);
        // Comparing formatted text ignores the time of day, so any moment today counts as today.
        canNext = !dateStr.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        // The display format is used for tvDate and the data format for service queries.
        MaxAvgMinBean maxAvgMinBean = hrService.getMaxAvgMin(DateUtils.YYYY_MM_DD_DATA.format(dateTime));
        // A max of 0 is treated like a missing summary, and dashes are shown.
        if (maxAvgMinBean != null && maxAvgMinBean.getMax() != 0) {
            tvMaxHr.setText(maxAvgMinBean.getMax() + "");
            tvAvgHr.setText(maxAvgMinBean.getAvg() + "");
            tvMinHr.setText(maxAvgMinBean.getMin() + "");
        } else {
            tvMaxHr.setText("--");
            tvAvgHr.setText("--");
            tvMinHr.setText("--");
        }
        devHrBeanList.clear();
        List<DayHrEntity> devHrBeans = hrService.listHrListByDesc(DateUtils.YYYY_MM_DD_DATA.format(dateTime));
        // The list fills in the service's order, while the chart plots a reversed copy. Rows [C,
        // B, A] plot as A at x 0, B at 1 and C at 2.
        List<DayHrEntity> devHrBeansShow = new ArrayList<>(devHrBeans);
        Collections.reverse(devHrBeansShow);
        // On an empty day the list is hidden and the chart is cleared, so it shows the no-data
        // text.
        if (devHrBeans.size() < 1) {
            hrRecyclerView.setVisibility(View.GONE);
            hrLineChart.clear();
        } else {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < devHrBeansShow.size(); i++) {
                // Entry x is the row index, y is the count, and data is characters 11 to 15 of
                // getTime(). For text laid out as yyyy-MM-dd HH:mm:ss that is HH:mm; a time
                // shorter than 16 characters throws here.
                values.add(new Entry(i, devHrBeansShow.get(i).getCount(), devHrBeansShow.get(i).getTime().substring(11, 16)));
            }
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(false);
            set1.setDrawFilled(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shape_history_line_fill));
            set1.setLineWidth(2f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setCircleColor(ContextCompat.getColor(this, R.color.color_orange_1));
            set1.setColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, R.color.color_orange_1) : ContextCompat.getColor(this, R.color.color_orange_1));
            LineData data = new LineData(set1);
            data.setDrawValues(false);
            hrLineChart.setData(data);
            // Each newly loaded dataset is drawn in over 500 ms along the x axis.
            hrLineChart.animateX(500);
            hrRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is given devHrBeanList, the same list that sureDelete later removes
            // from.
            devHrBeanList.addAll(devHrBeans);
            hrItmeAdapter.setList(devHrBeanList);
        }
    }

    /**
     * position comes from the swipe menu and indexes both hrItmeAdapter.getList() and
     * devHrBeanList, so both must hold the rows in the same order. Cancel only closes the dialog.
     */
    private void sureDelete(int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.sure_delete_this_data))
                .addAction(getString(R.string.text_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.text_confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Reads the row from the adapter's list at the position captured when the
                        // menu was tapped and deletes it by its data id. With dateIndex reset,
                        // updateDate rebuilds the summary, chart and list of the same day.
                        hrService.delete(hrItmeAdapter.getList().get(position).getDataId());
                        devHrBeanList.remove(position);
                        hrItmeAdapter.notifyDataSetChanged();
                        dateIndex = 0;
                        updateDate();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onDateSelect(String date) {
        // The picked text must parse with YYYY_MM_DD_SHOW, or updateDate falls back to today.
        // Resetting dateIndex to 0 keeps the picked day instead of repeating the last arrow step.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }
}
