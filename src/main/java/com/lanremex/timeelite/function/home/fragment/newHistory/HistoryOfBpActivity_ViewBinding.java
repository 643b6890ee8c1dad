/*
 * Connects a HistoryOfBpActivity to its views. It looks up each required view in the source tree,
 * assigns it to the activity's fields, and sends taps on the date text and both arrow images to
 * the activity's click method. The three clickable views are kept so that unbind can detach their
 * listeners. unbind may run only once, and after it the activity's view fields are null.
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

public class HistoryOfBpActivity_ViewBinding implements Unbinder {
  private HistoryOfBpActivity target;

  private View view2131297665;

  private View view2131297804;

  /**
   * These views are held only so unbind can remove their listeners. The left arrow has no activity
   * field, so this is its only reference here.
   */
  private View view2131297232;

  @UiThread
  public HistoryOfBpActivity_ViewBinding(HistoryOfBpActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOfBpActivity_ViewBinding(final HistoryOfBpActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent from source. A layout missing any of
    // these views fails here, not later with a null field.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_date_time_tv, "field 'tvDate' and method 'click'");
    target.tvDate = Utils.castView(view, R.id.show_date_time_tv, "field 'tvDate'", TextView.class);
    view2131297804 = view;
    // The listener is debounced, so a repeat tap that arrives before the previous one has been
    // dispatched is dropped. The activity's click then picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bpRecyclerView = Utils.findRequiredViewAsType(source, R.id.bp_history_recyclerView, "field 'bpRecyclerView'", SwipeMenuRecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.bp_calendar_view, "field 'mCalendarView'", MyCalendarView.class);
    view = Utils.findRequiredView(source, R.id.right_data_iv, "field 'right_data_iv' and method 'click'");
    target.right_data_iv = Utils.castView(view, R.id.right_data_iv, "field 'right_data_iv'", ImageView.class);
    view2131297665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bpLineChart = Utils.findRequiredViewAsType(source, R.id.history_bp_line_chart, "field 'bpLineChart'", LineChart.class);
    // The left arrow is bound only for its click; the activity keeps no field for it.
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
    HistoryOfBpActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.tvDate = null;
    target.bpRecyclerView = null;
    target.mCalendarView = null;
    target.right_data_iv = null;
    target.bpLineChart = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297665.setOnClickListener(null);
    view2131297665 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
  }
}
