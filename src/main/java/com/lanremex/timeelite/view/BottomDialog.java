package com.lanremex.timeelite.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanremex.timeelite.R;

/**
 * A dialog at the bottom of the screen with a title, a content view and cancel / confirm
 * buttons. Confirm calls the listener, then closes the dialog.
 */
public class BottomDialog extends Dialog {

    private BottomDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);
        ((TextView) findViewById(R.id.bottom_dialog_title_tv)).setText(builder.title);
        if (builder.contentView != null)
            ((FrameLayout) findViewById(R.id.bottom_dialog_content_fl)).addView(builder.contentView);
        findViewById(R.id.bottom_dialog_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.bottom_dialog_confirm_tv).setOnClickListener(v -> {
            if (builder.confirmListener != null)
                builder.confirmListener.onConfirm(this);
            dismiss();
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(BottomDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private String title;
        private OnConfirmClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
