/*
 * Drives a screen that either registers a new account by email or, when started with the isBind
 * extra set, binds an email to the current account. The user first taps the code button, and
 * getCode checks the address, requests a verification code and keeps the returned client id in
 * clientId. The confirm button then runs valid(), which copies every input into the account, pwd,
 * confirmPwd and code fields and rejects the form while clientId is empty, so a code must be
 * requested first. After that, register() or the inline bind request posts a signed parameter map,
 * with the loading dialog shown before the call and dismissed in each callback.
 */
package com.lanremex.timeelite.function.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.base.title.TitleBar;
import com.lanremex.timeelite.function.userinfo.activity.UserInfoActivity;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.exception.ApiException;
import com.lanremex.timeelite.network.request.RequestUtils;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.SignUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.view.MarqueeTextView;

import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.register_title)
    LinearLayout titleLl;

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.register_account_et)
    EditText accountEt;
    @BindView(R.id.register_pwd_et)
    EditText pwdEt;
    @BindView(R.id.register_confirm_pwd_et)
    EditText confirmPwdEt;

    @BindView(R.id.register_code_et)
    EditText codeEt;
    @BindView(R.id.register_get_code_tv)
    MarqueeTextView getCodeTv;

    @BindView(R.id.register_pwd_visible_cb)
    CheckBox pwdVisibleCb;
    @BindView(R.id.register_pwd_confirm_visible_cb)
    CheckBox pwdConfirmVisibleCb;

    @BindView(R.id.register_pwd_rl)
    RelativeLayout pwdLl;
    @BindView(R.id.register_confirm_pwd_rl)
    RelativeLayout confirmPwdLl;

    @BindView(R.id.register_confirm_btn)
    Button confirmBtn;

    @BindView(R.id.register_account_delete_img)
    ImageView deleteImg;

    /**
     * Loading dialog shown while a confirm request runs; made non-cancelable in init and dismissed
     * only by the request callbacks.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Filled from the inputs by valid() (account also by getCode) and read later by register() and
     * the bind request, so they hold the values checked on the last confirm tap.
     */
    private String account, confirmPwd, code, pwd;
    /**
     * Read from the launching intent; when true the password rows are hidden, valid() skips
     * password checks and confirm posts a bind request instead of registering.
     */
    private boolean isBind;
    /**
     * Set only by a successful code request; valid() refuses to continue while it is empty, and it
     * is sent back as client_id.
     */
    private String clientId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // From API 23 on, asks for dark status bar icons and lets the layout extend under the
        // status bar.
        View decorView = getWindow().getDecorView();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }

        // Without the extra this defaults to false, so the screen runs in register mode.
        isBind = getIntent().getBooleanExtra("isBind", false);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));


        // The title and its white text follow the mode chosen by isBind.
        titleBar.setTitle(isBind ? R.string.text_account_bind : R.string.register_text, Color.WHITE);
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleBg(R.color.color_bg_home_data_top_dark);

        // Keeps the clear icon in step with the account text: it is visible only while the field
        // is non-empty, including after the icon itself clears it.
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    deleteImg.setVisibility(View.GONE);
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Switches the password field between plain and masked text by changing both the input
        // type and the transformation method.
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the text after the input type change, so typing
            // continues where it left off.
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        // Same show/hide handling for the confirm field, driven by its own checkbox.
        pwdConfirmVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            confirmPwdEt.setSelection(confirmPwdEt.getText().toString().length());
        });

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Stops the back key from closing the dialog while a request is in flight.
        mTipDialog.setCancelable(false);

        // Bind mode needs only email and code, so the password rows are hidden and the button
        // label changes.
        if (isBind) {
            pwdLl.setVisibility(View.GONE);
            confirmPwdLl.setVisibility(View.GONE);
            confirmBtn.setText(R.string.text_confirm);
        }
    }

    /**
     * Single handler for the three clickable views wired up by the view binding.
     */
    @OnClick({R.id.register_get_code_tv, R.id.register_confirm_btn, R.id.register_account_delete_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_get_code_tv:
                // Disables the button before the request so repeated taps cannot send several;
                // every exit from getCode calls enableGetCode to restore it.
                getCodeTv.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.btn_border_round_disable));
                getCodeTv.setEnabled(false);
                // Hides the soft keyboard from the tapped view's window before the request starts.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                getCode();
                break;

            case R.id.register_confirm_btn:
                // Nothing is sent unless every check in valid() passes; the dialog is shown only
                // then.
                if (valid()) {
                    mTipDialog.show();
                    if (!isBind) {
                        register();
                    } else {
                        // Bind parameters carry no password fields; the sign entry is added last
                        // because it is computed from the entries already in the map.
                        Map<String, String> params = Constans.getPubQueryMap();
                        params.put("client_id", clientId);
                        params.put("code", code);
                        params.put("email", account);
                        params.put("sign", SignUtils.getSign(params, true));
                        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postEmailBind(params),
                                bindResponseBean -> {
                                    mTipDialog.dismiss();
                                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                                    finish();
                                },
                                e -> {
                                    mTipDialog.dismiss();
                                    ApiException apiException = (ApiException) e;
                                    if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                                        ToastTool.showNormalLong(this, R.string.net_error);
                                    else
                                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                                });
                    }
                }
                break;

            case R.id.register_account_delete_img:
                // Clearing the text also fires the text watcher, which hides this icon again.
                accountEt.setText("");
                break;
        }
    }

    /**
     * Reads the email again here because valid() may not have run yet; an invalid address
     * re-enables the button at once and sends nothing.
     */
    private void getCode() {
        account = accountEt.getText().toString().trim();
        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return;
        }
        // On success the button is re-enabled and a MyCountTimer is started on it, and the
        // returned client id is saved for valid() and the later request.
        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 0), response -> {
                    enableGetCode();
                    new MyCountTimer(getCodeTv).start();
                    clientId = response.getClient_id();
                    ToastTool.showNormalLong(this, getString(R.string.code_success_text));
                },
                e -> {
                    enableGetCode();
                    ApiException apiException = (ApiException) e;
                    if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                        ToastTool.showNormalLong(this, R.string.net_error);
                    else
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                });
    }

    /**
     * Builds the signed register request; both passwords are hashed with md5Encode32 before
     * sending, and the uuid falls back to an empty string when none is stored.
     */
    private void register() {
        String loginUuid = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, "");
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("uuid", loginUuid);
        params.put("checkpass", StringUtils.md5Encode32(confirmPwd));
        params.put("client_id", clientId);
        params.put("code", code);
        params.put("email", account);
        params.put("password", StringUtils.md5Encode32(pwd));
        // Must come after every other put, because the signature is computed over the entries
        // already in the map.
        params.put("sign", SignUtils.getSign(params, false));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postRegisterEmail(params),
                response -> {
                    ToastTool.showNormalLong(this, getString(R.string.register_success));
                    // Saves the new session (auth code, login time, expiry, account, uid,
                    // logged-in flag) so the rest of the app sees the user as logged in.
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, response.getAuthcode());
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME, response.getExpires_in());
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ACCOUNT, response.getAccount());
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ID, response.getUid());
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_IS_LOGIN, true);
                    // Opens the user info screen flagged as coming from registration, then closes
                    // both the login screen and this one so back does not return to them.
                    Intent intent = new Intent(RegisterActivity.this, UserInfoActivity.class);
                    intent.putExtra("isRegister", true);
                    startActivity(intent);
                    mTipDialog.dismiss();
                    ActivityCollectorUtils.getActivity(LoginActivity.class).finish();
                    finish();
                },
                e -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) e;
                    if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                        ToastTool.showNormalLong(this, R.string.net_error);
                    else
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                });
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false; e.g. a
     * trimmed code of "12345" has length 5 and is rejected before any password check.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        pwd = pwdEt.getText().toString().trim();
        confirmPwd = confirmPwdEt.getText().toString().trim();
        code = codeEt.getText().toString().trim();

        if (!StringUtils.isEmail(account)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return false;
        }

        if (TextUtils.isEmpty(clientId)) {
            ToastTool.showNormalShort(this,
                    getString(R.string.register_get_verify_code_first));
            return false;
        }

        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.input_code_text);
            return false;
        }

        // The code must be exactly 6 characters after trimming.
        if (code.length() != 6) {
            ToastTool.showNormalShort(this,
                    getString(R.string.register_incorrect_verify_code));
            return false;
        }

        // Password checks apply only in register mode, since bind mode hides those fields.
        if (!isBind) {
            if (StringUtils.isEmpty(pwd)) {
                ToastTool.showNormalShort(this, R.string.input_pswd_text);
                return false;
            }

            // Accepted length is 6 to 16 characters inclusive after trimming: "abc12" (5) and a
            // 17-character password both fail.
            if (pwd.length() < 6 || pwd.length() > 16) {
                ToastTool.showNormalShort(this, R.string.input_vaild_pswd_text);
                return false;
            }

            if (StringUtils.isEmpty(confirmPwd)) {
                ToastTool.showNormalShort(this, R.string.input_config_pswd_text);
                return false;
            }

            if (confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
                return false;
            }

            // Both entries must match exactly; the length checks above run first.
            if (!pwd.equals(confirmPwd)) {
                ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
                return false;
            }
        }
        return true;
    }

    /**
     * Restores the enabled look and state of the code button; called from each getCode path.
     */
    private void enableGetCode() {
        getCodeTv.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.shape_orange1_corner28));
        getCodeTv.setEnabled(true);
    }
}
