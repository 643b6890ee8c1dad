/*
 * A Dialog pinned to the bottom of the window at full width, created only through Builder. The
 * builder collects the context, title, content view and confirm listener, and build() hands them
 * to the private constructor, which inflates dialog_bottom and wires the buttons. Cancel only
 * dismisses; confirm calls the listener with this dialog first and then dismisses it.
 */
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

/** A bottom sheet with a title, a content view and cancel / confirm (calls the listener, then closes). */
public class BottomDialog extends Dialog {

    /**
     * The content view must not already have a parent, because adding it into the frame would
     * throw.
     */
    private BottomDialog(Builder builder) {
        super(builder.context);
        // Has to run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);
        ((TextView) findViewById(R.id.bottom_dialog_title_tv)).setText(builder.title);
        ((FrameLayout) findViewById(R.id.bottom_dialog_content_fl)).addView(builder.contentView);
        findViewById(R.id.bottom_dialog_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.bottom_dialog_confirm_tv).setOnClickListener(v -> {
            // The listener is called with no null check, so a Builder needs
            // setOnConfirmClickListener before confirm is tapped.
            builder.confirmListener.onConfirm(this);
            dismiss();
        });
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
