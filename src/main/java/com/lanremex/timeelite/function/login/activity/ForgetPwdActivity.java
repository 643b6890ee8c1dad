/*
 * Drives a password-reset screen: the user enters an email and a new password typed twice, and
 * then either requests and enters a verification code, or, if the address ends in one fixed domain
 * suffix, enters a device name instead. A text watcher on the account field sets isNeedCode and
 * swaps the code row for the device-name field. The submit click runs valid(), which copies the
 * trimmed inputs into the account, password, confirmPwd and code fields, and then calls
 * resetPassword or resetPasswordNoCode. The code path also needs clientId, which is set only by a
 * successful getCode response, so a code must be requested before submitting.
 */
package com.lanremex.timeelite.function.login.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.VerifyCodeBean;
import com.lanremex.timeelite.network.exception.ApiException;
import com.lanremex.timeelite.network.request.RequestUtils;
import com.lanremex.timeelite.utils.SignUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.view.MarqueeTextView;

import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.forget_pwd_title)
    LinearLayout titleLl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.forget_pwd_account_et)
    EditText accountEt;
    @BindView(R.id.forget_pwd_new_pwd_et)
    EditText pwdEt;
    @BindView(R.id.forget_pwd_code_et)
    EditText codeEt;
    @BindView(R.id.forget_pwd_confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.forget_pwd_get_code_tv)
    MarqueeTextView getCodeTv;
    @BindView(R.id.forget_pwd_visible_cb)
    CheckBox pwdVisibleCb;
    @BindView(R.id.forget_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;

    @BindView(R.id.forget_pwd_code_ll)
    LinearLayout codeLl;
    @BindView(R.id.forget_pwd_device_name_et)
    EditText deviceNameEt;
    @BindView(R.id.forget_pwd_account_delete_img)
    ImageView deleteImg;

    /**
     * Loading dialog shown while a reset request is in flight. It cannot be cancelled, so only the
     * request's success or error handler closes it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * True while the account does not end in the special suffix. It decides which fields valid()
     * checks and which reset request submit sends. It starts true, so the code path applies before
     * any typing.
     */
    private boolean isNeedCode = true;
    /**
     * Snapshots of the inputs taken by valid(), and for account also by getCode. The reset methods
     * read these fields rather than the views, so they must run after valid().
     */
    private String account;
    /**
     * Server-issued id from the last successful code request. It stays empty until then, and
     * valid() rejects an empty value on the code path.
     */
    private String clientId;
    private String code;
    private String password;
    private String confirmPwd;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {

        View decorView = getWindow().getDecorView();
        // The light-status-bar flag exists only from API 23, so on those versions the layout draws
        // under the status bar and asks for dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));

        titleBar.setTitle(R.string.forget_pswd_text, Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleBg(R.color.color_bg_home_data_top_dark);

        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The delete icon shows only when there is text to clear.
                if (TextUtils.isEmpty(s)) {
                    deleteImg.setVisibility(View.GONE);
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                }

                // This runs on every keystroke. Only a full suffix switches to the no-code path:
                // text one character short of it still needs a code, and adding the last character
                // hides the code row and shows the device name field.
                if (s.toString().endsWith("@yandex.ru")) {

                    isNeedCode = false;
                    codeLl.setVisibility(View.GONE);
                    deviceNameEt.setVisibility(View.VISIBLE);
                } else {
                    isNeedCode = true;

                    // Visibility changes only when it differs from the wanted state, so ordinary
                    // typing leaves the views as they are.
                    if (codeLl.getVisibility() == View.GONE) {
                        codeLl.setVisibility(View.VISIBLE);
                    }

                    if (deviceNameEt.getVisibility() == View.VISIBLE) {
                        deviceNameEt.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Showing switches to a visible-password input type and removes the masking; hiding
        // restores both. Input type and transformation are set together so that the keyboard mode
        // and the on-screen masking agree.
        pwdVisibleCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
            // Puts the cursor back at the end of the text after the input type changes.
            pwdEt.setSelection(pwdEt.getText().toString().length());

        });

        pwdConfirmVisibleCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }

            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());

        });

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
    }

    /**
     * One handler serves the three views that the bindings route here.
     */
    @OnClick({R.id.forget_pwd_get_code_tv, R.id.btn_submit, R.id.forget_pwd_account_delete_img})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.forget_pwd_get_code_tv:

                // The button is disabled before the request so repeated taps cannot send several
                // code requests. getCode re-enables it on an invalid email, on success and on
                // error.
                getCodeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_border_round_disable));
                getCodeTv.setEnabled(false);

                getCode();
                break;

            case R.id.btn_submit:

                // valid() also stores the trimmed inputs that the reset methods send. The dialog
                // is shown only after validation passes.
                if (valid()) {
                    mTipDialog.show();

                    if (isNeedCode) {
                        resetPassword(); // 重置密码+验证码+用户名：有验证码
                    } else {
                        resetPasswordNoCode(); // 重置密码+设备名+用户名：匹配后缀是yandex.ru
                    }

                }
                break;

            case R.id.forget_pwd_account_delete_img:

                // Clearing the text fires the watcher, which hides this icon and restores the code
                // path.
                accountEt.setText("");

                break;
        }
    }

    /**
     * Reads the account itself, because valid() may not have run yet. A non-email address
     * re-enables the button and returns before any request is made.
     */
    private void getCode() {
        account = accountEt.getText().toString().trim();

        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return;
        }


        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 1),
                (VerifyCodeBean verifyCodeBean) -> {
                    enableGetCode();
                    // After re-enabling the button, passes it to a new MyCountTimer, which is
                    // started at once.
                    MyCountTimer timer = new MyCountTimer(getCodeTv);
                    timer.start();
                    LogUtils.e("VerifyCode success: " + verifyCodeBean.getClient_id());
                    // Kept so that valid() accepts the code path and resetPassword can send it as
                    // client_id.
                    clientId = verifyCodeBean.getClient_id();
                    ToastTool.showNormalLong(this, getString(R.string.code_success_text));
                }, throwable ->
                {
                    enableGetCode();
                    // Network failures show a fixed message; any other error shows the exception's
                    // display message. Both reset methods handle errors the same way.
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals(ApiException.NETWORK_ERROR)) {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, apiException.getDisplayMessage());
                    }
                });

    }

    /**
     * Restores the enabled background and the clickability that the click handler turned off.
     */
    private void enableGetCode() {

        getCodeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_orange1_corner28));
        getCodeTv.setEnabled(true);
    }

    /**
     * checkpass:		md5-32(确认密码)
     * device_name:		设备名称
     * email:			邮箱
     * password:		md5-32(密码)
     */
    private void resetPasswordNoCode() {
        // The device name is sent as typed, without trimming.
        String deviceName = deviceNameEt.getText().toString();

        // Starts from the shared public query parameters and adds both passwords as 32-character
        // MD5 hashes.
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        map.put("device_name", deviceName);
        map.put("email", account);
        map.put("password", StringUtils.md5Encode32(password));
        // The sign is computed from the map as it stands, so it is added after every other field.
        map.put("sign", SignUtils.getSign(map, false));

        // On success the dialog is dismissed, a toast is shown and the screen closes. On failure
        // the dialog is dismissed and the screen stays open for another try.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwdDevice(map),
                baseResponse -> {
                    mTipDialog.dismiss();

                    ToastTool.showNormalLong(ForgetPwdActivity.this, getString(R.string.reset_pwd_success));
                    finish();
                }, throwable -> {

                    mTipDialog.dismiss();

                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals(ApiException.NETWORK_ERROR)) {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * Builds the same request as resetPasswordNoCode, but sends client_id and code instead of
     * device_name and posts to the code-based endpoint. It depends on clientId from getCode and on
     * the fields set by valid().
     */
    private void resetPassword() {

        Map<String, String> map = Constans.getPubQueryMap();
        map.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        map.put("client_id", clientId);
        map.put("code", code);
        map.put("email", account);
        map.put("password", StringUtils.md5Encode32(password));
        map.put("sign", SignUtils.getSign(map, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postForgetPwd(map),
                baseResponse -> {
                    mTipDialog.dismiss();

                    ToastTool.showNormalLong(ForgetPwdActivity.this, getString(R.string.reset_pwd_success));
                    finish();
                }, throwable -> {

                    mTipDialog.dismiss();

                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals(ApiException.NETWORK_ERROR)) {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(ForgetPwdActivity.this, apiException.getDisplayMessage());
                    }
                });

    }


    /**
     * Stores the trimmed inputs, then checks in order and stops at the first failure with a toast:
     * the email format; on the code path, a prior code request and a non-empty six-character code;
     * each password non-empty and 6 to 16 characters long; and finally that the two passwords
     * match. For example, a 5-character new password fails its length check before the
     * confirmation is looked at.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();

        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_vaild_email_text);
            return false;
        }

        if (isNeedCode) {

            if (TextUtils.isEmpty(clientId)) {
                ToastTool.showNormalShort(ForgetPwdActivity.this, getString(R.string.register_get_verify_code_first));
                return false;
            }

            if (StringUtils.isEmpty(code)) {
                ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_code_text);
                return false;
            }
            if (code.length() != 6) {
                ToastTool.showNormalShort(ForgetPwdActivity.this, getString(R.string.register_incorrect_verify_code));
                return false;
            }
        }

        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_pswd_text);
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_vaild_pswd_text);
            return false;
        }
        if (StringUtils.isEmpty(confirmPwd)) {
            ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_config_pswd_text);
            return false;
        }
        // A confirmation of the wrong length reuses the mismatch message.
        if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
            ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_pswd_disagree_text);
            return false;
        }


        // The comparison runs after trimming, so leading and trailing spaces do not count.
        if (!password.equals(confirmPwd)) {
            ToastTool.showNormalShort(ForgetPwdActivity.this, R.string.input_pswd_disagree_text);
            return false;
        }

        return true;
    }


}
