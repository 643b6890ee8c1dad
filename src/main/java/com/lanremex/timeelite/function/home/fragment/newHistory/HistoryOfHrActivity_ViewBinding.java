/*
 * Connects a HistoryOfHrActivity to its views. It finds each required view in the source tree,
 * stores it in the matching activity field, and wires taps on the right arrow, the date text and
 * the left arrow to the activity's click method. The three clickable views are kept so that unbind
 * can detach their listeners. unbind may run only once, and it leaves every bound field null.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.view.calendar.MyCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryOfHrActivity_ViewBinding implements Unbinder {
  private HistoryOfHrActivity target;

  /**
   * These views are held only for unbind, which removes their click listeners. The left arrow has
   * no activity field, so this is its only reference here.
   */
  private View view2131297665;

  private View view2131297804;

  private View view2131297232;

  @UiThread
  public HistoryOfHrActivity_ViewBinding(HistoryOfHrActivity target) {
    // Without an explicit root, lookups search the window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOfHrActivity_ViewBinding(final HistoryOfHrActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, naming the field or method that needed it, rather than leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    view2131297665 = view;
    // The listener is debounced, so a repeat tap that arrives before the previous one has been
    // dispatched is dropped. The activity's click decides the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.hrRecyclerView = Utils.findRequiredViewAsType(source, R.id.hr_history_ecyclerView, "field 'hrRecyclerView'", SwipeMenuRecyclerView.class);
    // The max, average and min text views are plain field bindings with no listener.
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.max_hr_tv, "field 'tvMaxHr'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'tvAvgHr'", TextView.class);
    target.tvMinHr = Utils.findRequiredViewAsType(source, R.id.min_hr_tv, "field 'tvMinHr'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.hr_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    target.hrLineChart = Utils.findRequiredViewAsType(source, R.id.history_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    // The left arrow is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.left_data_iv, "method 'click'");
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOfHrActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them fails.
    target.right_data_iv = null;
    target.tb_title = null;
    target.tvDate = null;
    target.hrRecyclerView = null;
    target.tvMaxHr = null;
    target.tvAvgHr = null;
    target.tvMinHr = null;
    target.mCalendarView = null;
    target.hrLineChart = null;

    // Removing the listeners stops these views from keeping the anonymous classes, and through
    // them the activity, reachable.
    view2131297665.setOnClickListener(null);
    view2131297665 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
  }
}
