package com.lanremex.timeelite.function.device.utils;

import android.widget.ImageView;

import com.lanremex.timeelite.R;

/**
 * Shows a battery level (0..100) as one of five battery images.
 */
public class BatteryUtils {
    public static void setBattery(ImageView imageView, int level) {
        imageView.setImageResource(getBatteryRes(level));
    }

    /** Empty up to 10 %, then a quarter, half, three quarters, full from 90 %. */
    private static int getBatteryRes(int level) {
        if (level <= 10) {
            return R.mipmap.icon_battery_0;
        } else if (level <= 35) {
            return R.mipmap.icon_battery_1;
        } else if (level <= 65) {
            return R.mipmap.icon_battery_2;
        } else if (level < 90) {
            return R.mipmap.icon_battery_3;
        }
        return R.mipmap.icon_battery_4;
    }
}
