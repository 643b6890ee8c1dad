/*
 * Wires MainActivity's views by id. It fills the containerVp and navigatorRg fields and sends
 * clicks on the four bottom tab buttons to MainActivity.click through DebouncingOnClickListener,
 * which drops a click arriving right after another. It keeps its own references to the tab buttons
 * so unbind can detach their listeners; unbind also nulls the activity's fields and the stored
 * target.
 */
package com.lanremex.timeelite.function.home.activity;

import android.view.View;
import android.widget.RadioGroup;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared.
   */
  private MainActivity target;

  private View viewMainTabDataRbtn;

  private View viewMainTabMyRbtn;

  private View viewMainTabSportRbtn;

  private View viewMainTabHealthRbtn;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the string names the
    // field in that error.
    target.containerVp = Utils.findRequiredViewAsType(source, R.id.main_container_vp, "field 'containerVp'", ViewPager.class);
    target.navigatorRg = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigator_rg, "field 'navigatorRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.main_tab_data_rbtn, "method 'click'");
    viewMainTabDataRbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tabs call the same click method, which receives the clicked view to tell them
        // apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_my_rbtn, "method 'click'");
    viewMainTabMyRbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_sport_rbtn, "method 'click'");
    viewMainTabSportRbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_health_rbtn, "method 'click'");
    viewMainTabHealthRbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerVp = null;
    target.navigatorRg = null;

    // Each stored button loses its listener, so it no longer holds the activity.
    viewMainTabDataRbtn.setOnClickListener(null);
    viewMainTabDataRbtn = null;
    viewMainTabMyRbtn.setOnClickListener(null);
    viewMainTabMyRbtn = null;
    viewMainTabSportRbtn.setOnClickListener(null);
    viewMainTabSportRbtn = null;
    viewMainTabHealthRbtn.setOnClickListener(null);
    viewMainTabHealthRbtn = null;
  }
}
