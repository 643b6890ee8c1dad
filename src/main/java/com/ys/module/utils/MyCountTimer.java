package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * The resend countdown of a "get code" view: while it runs the view is disabled and shows the
 * seconds left; at the end it is enabled again with its own text.
 */
public class MyCountTimer extends CountDownTimer {
    public static final long MILLIS = 60_000;
    private final TextView view;
    private final CharSequence text;

    public MyCountTimer(TextView view) {
        super(MILLIS, 1000);
        this.view = view;
        this.text = view.getText();
        // Callers enable the view right before creating the timer and starting it.
        view.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText(String.format(Locale.ENGLISH, "%ds", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
