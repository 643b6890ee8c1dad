package com.lanremex.timeelite.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import java.util.List;

public class ChooserUtils {

    /** A single-choice list; a pick closes it and sends handler a Message (what = code, obj = index). */
    public static void showSingleDialog(Context context, String title, int code, Handler handler, String currentItem, List<String> items) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), items.indexOf(currentItem), (dialog, which) -> {
                    dialog.dismiss();
                    handler.sendMessage(handler.obtainMessage(code, which));
                })
                .show();
    }
}
