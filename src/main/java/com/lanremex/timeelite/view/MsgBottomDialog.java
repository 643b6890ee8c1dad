/*
 * A bottom-anchored, full-width Dialog created through Builder. Its setters store the texts and
 * listeners that build() passes to the private constructor. The constructor inflates
 * dialog_msg_bottom, fills the five text views through setText, and sends each button click
 * through click().
 */
package com.lanremex.timeelite.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanremex.timeelite.R;

/**
 * Bottom sheet with a title, a message, a description, a cancel and a confirm button. A button
 * closes the sheet, then calls its listener, if any. Empty texts are hidden.
 */
public class MsgBottomDialog extends Dialog {

    public interface OnClickListener {
        void onClick(MsgBottomDialog dialog);
    }

    private MsgBottomDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_msg_bottom);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setText(R.id.msg_dialog_title_tv, builder.title);
        setText(R.id.msg_dialog_msg_tv, builder.msg);
        setText(R.id.msg_dialog_des_tv, builder.des);
        setText(R.id.msg_dialog_cancel_btn, builder.cancelText).setOnClickListener(v -> click(builder.cancelListener));
        setText(R.id.msg_dialog_confirm_btn, builder.confirmText).setOnClickListener(v -> click(builder.confirmListener));
    }

    /**
     * Returns the view so the constructor can chain a click listener onto the buttons. A null or
     * "" text makes it GONE and takes no space, so a button never given a text is not shown.
     */
    private TextView setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return textView;
    }

    private void click(OnClickListener listener) {
        // The listener receives a dialog that is already dismissed, so calling dismiss on it again
        // has no further effect.
        dismiss();
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public static class Builder {
        private final Context context;
        private String title, msg, des, cancelText, confirmText;
        private OnClickListener cancelListener, confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        /**
         * Text and listener are set together; a text with a null listener gives a button that only
         * closes the sheet.
         */
        public Builder setOnCancelClickListener(String text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(String text, OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public MsgBottomDialog build() {
            return new MsgBottomDialog(this);
        }
    }
}
