package com.lanremex.timeelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.view.CircleProgressView;
import com.lanremex.timeelite.view.calendar.MyCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ys.module.view.MarqueeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * The first commit's layouts inflate under both list skins with the view types their bindings
 * cast to, the skins differ, and the manifest and assets hold what the app starts with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    private View inflate(int layout, int theme) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static void is(View root, int id, Class<?> type) {
        View v = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), v);
        assertTrue(type.getName(), type.isInstance(v));
    }

    @Test
    public void layoutsInflateInBothSkins() {
        int[] layouts = {R.layout.activity_main, R.layout.fragment_my, R.layout.activity_history_of_hr,
                R.layout.activity_history_of_sleep, R.layout.activity_history_of_bp, R.layout.activity_sport_record,
                R.layout.activity_login, R.layout.activity_register, R.layout.activity_forget_pwd,
                R.layout.activity_drinkwater_setting, R.layout.activity_message_remind_seting, R.layout.activity_userinfo,
                R.layout.item_home_bottom_tab, R.layout.view_select_height, R.layout.view_select_weight};
        for (int theme : new int[]{R.style.ThemeListLight, R.style.ThemeListDark, R.style.AppTheme}) {
            for (int layout : layouts) {
                assertNotNull(inflate(layout, theme));
            }
        }
        View main = inflate(R.layout.activity_main, R.style.ThemeListDark);
        is(main, R.id.main_container_vp, ViewPager.class);
        is(main, R.id.main_bottom_navigator_rg, RadioGroup.class);
        View my = inflate(R.layout.fragment_my, R.style.ThemeListLight);
        is(my, R.id.fragment_my_head_img, SketchImageView.class);
        View hr = inflate(R.layout.activity_history_of_hr, R.style.ThemeListLight);
        is(hr, R.id.tb_title, TitleBar.class);
        is(hr, R.id.history_hr_line_chart, LineChart.class);
        is(hr, R.id.hr_history_ecyclerView, SwipeMenuRecyclerView.class);
        is(hr, R.id.hr_calendar_view, MyCalendarView.class);
        is(hr, R.id.right_data_iv, android.widget.ImageView.class);
        is(inflate(R.layout.activity_history_of_sleep, R.style.ThemeListDark), R.id.history_sleep_pie, PieChart.class);
        is(inflate(R.layout.activity_sport_record, R.style.ThemeListDark), R.id.sport_record_step_progress_view, CircleProgressView.class);
        is(inflate(R.layout.activity_register, R.style.AppTheme), R.id.register_get_code_tv, MarqueeTextView.class);
    }

    @Test
    public void skinsDiffer() {
        Context app = RuntimeEnvironment.getApplication();
        int[] text = new int[2];
        int[] themes = {R.style.ThemeListLight, R.style.ThemeListDark};
        for (int i = 0; i < 2; i++) {
            TypedValue value = new TypedValue();
            assertTrue(new ContextThemeWrapper(app, themes[i]).getTheme().resolveAttribute(R.attr.skin_text, value, true));
            text[i] = value.data;
        }
        assertNotEquals(text[0], text[1]);
    }

    @Test
    public void manifestAndAssets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        for (String name : new String[]{"WelcomeActivity", "function.home.activity.MainActivity",
                "function.login.activity.LoginActivity", "function.userinfo.activity.UserInfoActivity",
                "function.home.fragment.newHistory.HistoryOfBpActivity", "base.activity.WebViewActivity"}) {
            assertNotNull(pm.getActivityInfo(new ComponentName(app, "com.lanremex.timeelite." + name), 0));
        }
        assertNotNull(Typeface.createFromAsset(app.getAssets(), "BebasNeue.otf"));
        assertNotNull(Typeface.createFromAsset(app.getAssets(), "PingFangBold.ttf"));
    }
}
