package com.lanremex.timeelite.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanremex.timeelite.R;

/**
 * Bottom sheet with a title, a message, a description and a cancel and a confirm button. Either
 * button closes the sheet first and then calls its listener, if one was given.
 */
public class MsgBottomDialog extends Dialog {

    public interface OnClickListener {
        void onClick(MsgBottomDialog dialog);
    }

    private MsgBottomDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_msg_bottom);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setText(R.id.msg_dialog_title_tv, builder.title);
        setText(R.id.msg_dialog_msg_tv, builder.msg);
        setText(R.id.msg_dialog_des_tv, builder.des);
        bindButton(R.id.msg_dialog_cancel_btn, builder.cancelText, builder.cancelListener);
        bindButton(R.id.msg_dialog_confirm_btn, builder.confirmText, builder.confirmListener);
    }

    private void setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(int id, String text, OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(this);
            }
        });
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
