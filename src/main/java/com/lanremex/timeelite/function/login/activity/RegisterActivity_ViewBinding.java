/*
 * Connects RegisterActivity's layout views to its fields and sends clicks on the code button,
 * confirm button and clear icon to RegisterActivity.onClick. The constructor looks up each view by
 * id in the given root and throws if a required view is missing or has the wrong type. unbind()
 * may run once: it nulls every bound field, removes the three click listeners and makes any later
 * call throw.
 */
package com.lanremex.timeelite.function.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;
import com.ys.module.view.MarqueeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * The three clickable views are kept here so unbind() can remove their listeners.
   */
  private View view7f09056f;

  private View view7f09056c;

  private View view7f090568;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // expected class.
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.register_account_et, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.register_pwd_et, "field 'pwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'codeEt'", EditText.class);
    // Views that also take clicks are found first, then cast to the field's type, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.register_get_code_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.register_get_code_tv, "field 'getCodeTv'", MarqueeTextView.class);
    view7f09056f = view;
    // The debouncing listener drops rapid repeated clicks before passing the click on to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.register_pwd_visible_cb, "field 'pwdVisibleCb'", CheckBox.class);
    target.pwdConfirmVisibleCb = Utils.findRequiredViewAsType(source, R.id.register_pwd_confirm_visible_cb, "field 'pwdConfirmVisibleCb'", CheckBox.class);
    target.pwdLl = Utils.findRequiredViewAsType(source, R.id.register_pwd_rl, "field 'pwdLl'", RelativeLayout.class);
    target.confirmPwdLl = Utils.findRequiredViewAsType(source, R.id.register_confirm_pwd_rl, "field 'confirmPwdLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.register_confirm_btn, "field 'confirmBtn'", Button.class);
    view7f09056c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_account_delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = Utils.castView(view, R.id.register_account_delete_img, "field 'deleteImg'", ImageView.class);
    view7f090568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.titleLl = null;
    target.titleBar = null;
    target.accountEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.pwdVisibleCb = null;
    target.pwdConfirmVisibleCb = null;
    target.pwdLl = null;
    target.confirmPwdLl = null;
    target.confirmBtn = null;
    target.deleteImg = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f09056f.setOnClickListener(null);
    view7f09056f = null;
    view7f09056c.setOnClickListener(null);
    view7f09056c = null;
    view7f090568.setOnClickListener(null);
    view7f090568 = null;
  }
}
