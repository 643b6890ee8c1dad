/*
 * All four methods go through show. The resource overloads first resolve the text with the
 * caller's context, and show then builds the toast on the application context instead of the one
 * passed in.
 */
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Short and long toasts; any Context will do. */
public class ToastTool {

    public static void showNormalShort(Context context, @StringRes int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showNormalShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNormalLong(Context context, @StringRes int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showNormalLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
