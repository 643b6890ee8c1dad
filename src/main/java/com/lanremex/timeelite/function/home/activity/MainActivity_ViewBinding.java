package com.lanremex.timeelite.function.home.activity;

import android.view.View;
import android.widget.RadioGroup;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;

public class MainActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.main_tab_data_rbtn, R.id.main_tab_my_rbtn,
      R.id.main_tab_sport_rbtn, R.id.main_tab_health_rbtn};

  private MainActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.containerVp = Utils.findRequiredViewAsType(source, R.id.main_container_vp, "field 'containerVp'", ViewPager.class);
    target.navigatorRg = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigator_rg, "field 'navigatorRg'", RadioGroup.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'click'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerVp = null;
    target.navigatorRg = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
  }
}
