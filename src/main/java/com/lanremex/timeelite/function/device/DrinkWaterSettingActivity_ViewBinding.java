/*
 * Binds DrinkWaterSettingActivity's annotated fields and row clicks. The constructor looks up each
 * required view in the source root and assigns it to the matching activity field. It attaches
 * debouncing click listeners that forward the four row views to target.click. unbind reverses this
 * by clearing the fields and detaching the listeners, and it may run only once.
 */
package com.lanremex.timeelite.function.device;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;

public class DrinkWaterSettingActivity_ViewBinding implements Unbinder {
  private DrinkWaterSettingActivity target;

  /**
   * The row views are kept only so unbind can remove their click listeners.
   */
  private View rlDrinkwaterTime;

  private View rlDrinkwaterStartTime;

  private View rlDrinkwaterEndTime;

  private View rlDrinkwaterRepeatTime;

  public DrinkWaterSettingActivity_ViewBinding(DrinkWaterSettingActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DrinkWaterSettingActivity_ViewBinding(final DrinkWaterSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.cb_drinkwater_switch = Utils.findRequiredViewAsType(source, R.id.cb_drinkwater_switch, "field 'cb_drinkwater_switch'", CheckBox.class);
    target.item_tv_drinkwater_time = Utils.findRequiredViewAsType(source, R.id.item_tv_drinkwater_time, "field 'item_tv_drinkwater_time'", TextView.class);
    target.item_tv_drinkwater_start_time = Utils.findRequiredViewAsType(source, R.id.item_tv_drinkwater_start_time, "field 'item_tv_drinkwater_start_time'", TextView.class);
    target.item_tv_drinkwater_end_time = Utils.findRequiredViewAsType(source, R.id.item_tv_drinkwater_end_time, "field 'item_tv_drinkwater_end_time'", TextView.class);
    target.tv_report_value = Utils.findRequiredViewAsType(source, R.id.tv_report_value, "field 'tv_report_value'", TextView.class);
    target.cb_no_disturbing = Utils.findRequiredViewAsType(source, R.id.cb_no_disturbing, "field 'cb_no_disturbing'", CheckBox.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.drinkwater_btn_confirm, "field 'confirmBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.rl_drinkwater_time, "method 'click'");
    rlDrinkwaterTime = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap on a row calls click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drinkwater_start_time, "method 'click'");
    rlDrinkwaterStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drinkwater_end_time, "method 'click'");
    rlDrinkwaterEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_drinkwater_repeat_time, "method 'click'");
    rlDrinkwaterRepeatTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DrinkWaterSettingActivity target = this.target;
    // A second unbind throws; target is cleared before the field cleanup below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.cb_drinkwater_switch = null;
    target.item_tv_drinkwater_time = null;
    target.item_tv_drinkwater_start_time = null;
    target.item_tv_drinkwater_end_time = null;
    target.tv_report_value = null;
    target.cb_no_disturbing = null;
    target.confirmBtn = null;

    // Removing the listeners drops the views' references to the activity through target.click.
    rlDrinkwaterTime.setOnClickListener(null);
    rlDrinkwaterTime = null;
    rlDrinkwaterStartTime.setOnClickListener(null);
    rlDrinkwaterStartTime = null;
    rlDrinkwaterEndTime.setOnClickListener(null);
    rlDrinkwaterEndTime = null;
    rlDrinkwaterRepeatTime.setOnClickListener(null);
    rlDrinkwaterRepeatTime = null;
  }
}
