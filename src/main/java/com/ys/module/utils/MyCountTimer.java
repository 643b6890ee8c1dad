package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/** The resend countdown of a "get code" view: disabled showing the seconds left, then enabled with its text. */
public class MyCountTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public MyCountTimer(TextView view) {
        super(60_000, 1000);
        this.view = view;
        this.text = view.getText();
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
