/*
 * Gives each screen a fixed creation sequence with hooks, a skinned title bar helper, a loading
 * dialog and connection checks against MBleManager. Subclasses supply the layout and init and may
 * override beforeContent and onCreateMap. setDisableStatusBar only takes effect if it is set
 * before the status-bar check in onCreate, e.g. in beforeContent. The `view` filler and `dialog`
 * are set up before init runs, so subclasses can use both there, and onDestroy releases the
 * dialog, the bindings and the activity collector entry.
 */
package com.lanremex.timeelite.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lhzl.skin.SkinManager;
import com.lhzl.skin.SkinType;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.ble.MBleManager;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Common screen: beforeContent (theme), layout, ButterKnife, onCreateMap, the status-bar filler
 * `view` (unless isDisableStatusBar), then init.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    /**
     * Filler under the transparent status bar; null when the status bar handling is disabled.
     */
    protected View view;
    protected LoadingDialog dialog;
    private boolean disableStatusBar = false;
    private Unbinder unbinder;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        // Runs before setContentView so a theme applied here styles the inflated layout.
        beforeContent();
        setContentView(setLayoutId());
        // Binding needs the content view in place, so it follows setContentView.
        unbinder = ButterKnife.bind(this);
        onCreateMap(savedInstanceState);
        if (!isDisableStatusBar()) {
            initStatusBar();
        }
        dialog = new LoadingDialog(this);
        init();
    }

    protected void beforeContent() {
    }

    protected void onCreateMap(Bundle savedInstanceState) {
    }

    public void setDisableStatusBar(boolean disable) {
        disableStatusBar = disable;
    }

    public boolean isDisableStatusBar() {
        return disableStatusBar;
    }

    /**
     * Lays the content under a transparent status bar, with `view` (status bar high) above it.
     */
    private void initStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar, which is
        // why the filler is needed to push it down.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = findViewById(android.R.id.content);
        View layout = content.getChildAt(0);
        // The layout is detached and re-added inside a vertical wrapper, with the filler first.
        content.removeView(layout);
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        // This is the platform's status bar height resource; if it is not found the id is 0 and
        // the filler gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        view = new View(this);
        wrapper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, id > 0 ? getResources().getDimensionPixelSize(id) : 0);
        // Height 0 with weight 1 gives the layout all the space left below the filler.
        wrapper.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(wrapper);
    }

    /**
     * Fills the layout's TitleBar (R.id.tb_title) in the current skin's colours.
     */
    protected TitleBar initSkinTitle(String title) {
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        TitleBar titleBar = findViewById(R.id.tb_title);
        // The light skin uses the title colours and the grey arrow; every other skin uses the dark
        // set.
        titleBar.setTitle(title, ContextCompat.getColor(this, light ? R.color.color_text_title : R.color.color_text_title_dark));
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        int bg = light ? R.color.color_bg_page : R.color.color_bg_home_data_top_dark;
        titleBar.setTitleBg(bg);
        // view is null when status bar handling was disabled, and then only the title bar gets the
        // colour.
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(this, bg));
        }
        return titleBar;
    }

    /**
     * True when the watch is connected; otherwise toasts that it is not.
     */
    public boolean isConnect() {
        if (MBleManager.getInstance().isConnect()) {
            return true;
        }
        ToastTool.showNormalShort(this, R.string.toast_device_not_connected);
        return false;
    }

    /**
     * Same check as isConnect, without the toast.
     */
    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The int is sent as the "value" extra for the opened screen to read.
     */
    public void showActivityForResult(Class<?> cls, int requestCode, int value) {
        startActivityForResult(new Intent(this, cls).putExtra(EXTRA_VALUE, value), requestCode);
    }

    public void showActivityForWebView(String title, String url) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is not showing does nothing, so no check is needed here.
        dialog.dismiss();
        unbinder.unbind();
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Loading dialog: a spinner with an optional message.
     */
    public static class LoadingDialog extends Dialog {
        private final TextView msgTv;

        public LoadingDialog(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Converts 24 dp to pixels: at density 2.0 the padding is 48 px on each side.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            msgTv = new TextView(context);
            layout.addView(msgTv);
            setContentView(layout);
        }

        public void show(String msg) {
            msgTv.setText(msg);
            // An empty or null message hides the text, leaving only the spinner.
            msgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            show();
        }
    }
}
