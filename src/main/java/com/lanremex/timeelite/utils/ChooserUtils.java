package com.lanremex.timeelite.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public class ChooserUtils {

    /**
     * Shows a single-choice list with currentItem checked. A pick closes the dialog and sends
     * a Message to handler with what = code and obj = the Integer index of the item.
     */
    public static void showSingleDialog(Context context, String title, int code, Handler handler, String currentItem, List<String> items) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), items.indexOf(currentItem), (dialog, which) -> {
                    dialog.dismiss();
                    Message message = handler.obtainMessage(code, which);
                    handler.sendMessage(message);
                })
                .show();
    }
}
