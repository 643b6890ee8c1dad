package com.lanremex.timeelite;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResShotTmpTest {
    @Test
    public void shots() throws Exception {
        String[] names = {"activity_main", "fragment_my", "activity_history_of_hr", "activity_history_of_sleep", "activity_history_of_bp",
                "activity_sport_record", "activity_login", "activity_register", "activity_forget_pwd", "activity_drinkwater_setting",
                "activity_message_remind_seting", "activity_userinfo", "item_home_bottom_tab"};
        int[] themes = {R.style.ThemeListLight, R.style.ThemeListDark};
        for (int t = 0; t < 2; t++) {
            for (String n : names) {
                ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), themes[t]);
                FrameLayout root = new FrameLayout(c);
                root.setBackgroundColor(c.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground}).getColor(0, 0));
                View v = LayoutInflater.from(c).inflate(c.getResources().getIdentifier(n, "layout", c.getPackageName()), root, true);
                int w = 1080, h = 2220;
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                Bitmap s = Bitmap.createScaledBitmap(b, 360, 740, true);
                try (FileOutputStream o = new FileOutputStream("/tmp/res_shots/" + n + "_" + t + ".png")) {
                    s.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
            }
        }
    }
}
