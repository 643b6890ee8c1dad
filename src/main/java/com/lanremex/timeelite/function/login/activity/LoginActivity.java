/*
 * Drives the login screen: it checks the account and password input, signs a request and posts it,
 * or starts Google, Facebook or anonymous uuid sign-in, and each path gets back a login bean from
 * the server. On success every path stores the auth code, login time, expiry, account, uid and an
 * is-login flag through SpUtils. It then fetches user info with a separate signed request and
 * passes units and profile to SportConfigure before it opens the next screen and finishes. The
 * loading dialog mTipDialog is shown before each network path and is not cancelable, so every
 * success, cancel and error branch must dismiss it. Google results arrive through onActivityResult
 * and Facebook results through callbackManager.
 */
package com.lanremex.timeelite.function.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lhzl.sportmodule.SportConfigure;
import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.advert.AdHelper;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.function.home.activity.MainActivity;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.UUIDLoginBean;
import com.lanremex.timeelite.network.bean.UserInfoBean;
import com.lanremex.timeelite.network.bean.UserInfoEncodeBean;
import com.lanremex.timeelite.network.exception.ApiException;
import com.lanremex.timeelite.network.request.RequestUtils;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.SignUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_container_rl)
    RelativeLayout containerRl;

    @BindView(R.id.login_account_et)
    EditText accountEt;

    @BindView(R.id.login_pwd_et)
    EditText pwdEt;

    @BindView(R.id.login_btn)
    Button loginBtn;

    @BindView(R.id.login_pwd_visible_cb)
    CheckBox pwdVisibleCb;

    @BindView(R.id.login_skip_ll)
    LinearLayout skipLl;

    @BindView(R.id.login_account_delete_img)
    ImageView deleteImg;
    /**
     * Filled by valid() from the trimmed input fields; login() reads them, so valid() must run
     * before it.
     */
    private String account, password;

    /**
     * Created in init(). onActivityResult passes every result to it, which is how the Facebook
     * callback registered in onClick gets called.
     */
    private CallbackManager callbackManager;
    /**
     * Request code that identifies the Google sign-in result in onActivityResult.
     */
    private final static int REQUEST_CODE_GOOGLE = 1000;

    /**
     * Loading dialog that back press cannot dismiss; whichever path shows it must dismiss it on
     * every outcome.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // On API 23 and above, content is laid out under the status bar with dark status icons,
        // and the container gets a fixed 40dp top padding to offset it.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        containerRl.setPadding(0, QMUIDisplayHelper.dp2px(this, 40), 0, 0);
        // The extra defaults to true, so the skip row stays hidden unless the caller passes
        // showBackBtn=false. It is hidden again whenever the stored is-login flag is true.
        boolean showBackBtn = getIntent().getBooleanExtra("showBackBtn", true);
        skipLl.setVisibility(showBackBtn ? View.GONE : View.VISIBLE);
        if ((boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_IS_LOGIN, false))
            skipLl.setVisibility(View.GONE);
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear-account icon is visible only while the account field holds text.
                if (TextUtils.isEmpty(s))
                    deleteImg.setVisibility(View.GONE);
                else
                    deleteImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Toggle password visibility and keep the cursor at the end
        pwdVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The visible-password variation plus HideReturnsTransformationMethod shows plain
                // text; the else branch restores masking with both settings.
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            pwdEt.setSelection(pwdEt.getText().toString().length());
        });

        callbackManager = CallbackManager.Factory.create();

        // Built once per activity and shared by every login path below.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // Resets ad and task state held in the AdHelper and AppConfig singletons each time this
        // screen is set up; the task collections are null-checked before they are cleared.
        AdHelper.getInstance().clear();
        AppConfig.getInstance().setAdvertConfigBean(null);
        AppConfig.getInstance().setAdvertDailyBean(null);
        if (AppConfig.getInstance().getTaskMap() != null)
            AppConfig.getInstance().getTaskMap().clear();
        if (AppConfig.getInstance().getTaskList() != null)
            AppConfig.getInstance().getTaskList().clear();
    }

    @OnClick({R.id.login_register_tv, R.id.login_forget_password_tv,
            R.id.login_btn, R.id.login_third_google_img, R.id.login_third_facebook_img, R.id.login_third_email_img,
            R.id.login_skip_ll, R.id.login_account_delete_img})
    public void onClick(View view) {
        // Branches that start network work show mTipDialog first. Register, forgot-password and
        // email only navigate (email also opens RegisterActivity), and the delete icon clears the
        // account field.
        switch (view.getId()) {
            case R.id.login_register_tv:
                showActivity(RegisterActivity.class);
                break;
            case R.id.login_forget_password_tv:
                showActivity(ForgetPwdActivity.class);
                break;
            case R.id.login_btn:
                // valid() also stores the trimmed account and password in the fields that login()
                // reads.
                if (valid()) {
                    mTipDialog.show();
                    login();
                }
                break;
            case R.id.login_third_google_img:
                mTipDialog.show();
                // Requests an ID token and the email; getRequestMap later sends that ID token and
                // the account id to the server.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result returns in onActivityResult under REQUEST_CODE_GOOGLE.
                startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE);
                break;
            case R.id.login_third_facebook_img:
                mTipDialog.show();
                // Facebook's result also comes back through onActivityResult, which hands it to
                // callbackManager and so to the callback registered next.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Empty string when no uuid has been stored.
                        String uuid = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, "");

                        Map<String, String> params = Constans.getPubQueryMap();
                        params.put("access_config", "hyfit");
                        // The Facebook access token and user id fill id_token and unionid, the
                        // same keys the Google request uses.
                        params.put("id_token", loginResult.getAccessToken().getToken());
                        params.put("unionid", loginResult.getAccessToken().getUserId());
                        params.put("uuid", uuid);
                        // The sign is computed over all the other params before it is added
                        // itself, so it must be put last.
                        String sign = SignUtils.getSign(params, false);
                        params.put("sign", sign);

                        facebookLogin(params);
                    }

                    // Cancel and error only log and dismiss the dialog; no toast is shown on
                    // either.
                    @Override
                    public void onCancel() {
                        LogUtils.e("onCancel: \u767b\u5f55\u53d6\u6d88\uff01");
                        mTipDialog.dismiss();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        LogUtils.e("onError: " + error.toString());
                        mTipDialog.dismiss();
                    }
                });
                break;
            case R.id.login_third_email_img:
                showActivity(RegisterActivity.class);
                break;
            case R.id.login_skip_ll:
                mTipDialog.show();
                uuidLogin();
                break;
            case R.id.login_account_delete_img:
                accountEt.setText("");
                break;
        }
    }

    /*
      Passes results to the Facebook callback manager and handles the Google sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first for every request code, so Facebook results reach their callback even
        // though only the Google code is handled below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.e("requestCode: " + requestCode + "  resultCode\uff1a " + resultCode);

        if (requestCode == REQUEST_CODE_GOOGLE) {

            try {
                // getResult(Exception.class) throws when the sign-in task failed; the catch then
                // treats that the same as a null account.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(Exception.class);
                if (account != null) {
                    LogUtils.e("google account: " + account.getId() + "  " + account.getEmail()
                            + "  " + account.getPhotoUrl() + "   " + account.getDisplayName());
                    googleLogin(getRequestMap(account));
                } else {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, getString(R.string.login_fail));
                }
            } catch (Exception e) {
                mTipDialog.dismiss();
                ToastTool.showNormalLong(this, getString(R.string.login_fail));
            }
        }
    }

    /**
     * Builds the Google login request from the public query map plus the ID token, the Google
     * account id as unionid, the client id and the stored uuid, then signs it with getSign(params,
     * false).
     */
    private Map<String, String> getRequestMap(GoogleSignInAccount account) {
        String uuid = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, "");
        Map<String, String> params = Constans.getPubQueryMap();

        params.put("id_token", account.getIdToken());
        params.put("unionid", account.getId());
        params.put("client_id", "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
        params.put("uuid", uuid);
        String sign = SignUtils.getSign(params, false);
        params.put("sign", sign);
        return params;
    }

    /**
     * Google, Facebook and uuid logins share saveUuidLoginInfo on success. Errors are cast to
     * ApiException, and a NETWORK_ERROR code shows the generic network message instead of the
     * server's display message.
     */
    private void googleLogin(Map<String, String> params) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginGoogle(params), uuidLoginBean -> {
            saveUuidLoginInfo(uuidLoginBean);
        }, e -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) e;
            if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                ToastTool.showNormalLong(LoginActivity.this, R.string.net_error);
            else
                ToastTool.showNormalLong(LoginActivity.this, apiException.getDisplayMessage());
        });
    }

    private void facebookLogin(Map<String, String> params) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLoginFacebook(params), uuidLoginBean -> {
            saveUuidLoginInfo(uuidLoginBean);
        }, e -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) e;
            if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                ToastTool.showNormalLong(LoginActivity.this, R.string.net_error);
            else
                ToastTool.showNormalLong(LoginActivity.this, apiException.getDisplayMessage());
        });
    }

    /**
     * Saves the login result, then fetches user info. Both success and failure of that fetch end
     * in uuidLoginComplete, so a failed profile fetch still moves on with the login data already
     * saved.
     */
    private void saveUuidLoginInfo(UUIDLoginBean uuidLoginBean) {
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, uuidLoginBean.getAuthcode());
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME, uuidLoginBean.getExpires_in());
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ACCOUNT, uuidLoginBean.getAccount());
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ID, uuidLoginBean.getUid());
        // The flag is set before the profile request, so init() hides the skip row on later visits
        // even if that fetch fails.
        SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_IS_LOGIN, true);
        getUserInfo(bean -> {
            UserInfoEncodeBean userInfoEncodeBean = (UserInfoEncodeBean) bean;
            ToastTool.showNormalShort(this, getString(R.string.login_success));
            UserInfoBean data = userInfoEncodeBean.getDecodeInfo();
            // Profile fields are stored only when decoding produced a bean.
            if (data != null) {
                SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, data);
                SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, data.getInstitution());
                // An institution value of 1 turns metric on; any other value turns it off.
                SportConfigure.getInstance().setMetric(data.getInstitution() == 1);
                // setSportUserInfo reads the profile back from storage, so it must run after
                // saveJsonData.
                setSportUserInfo();
            }
            uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword());
        }, e -> uuidLoginComplete(uuidLoginBean.getAccount(), uuidLoginBean.getPassword()));
    }

    /**
     * Copies nickname, sex, stature, weight and the stored head image path into the sport module's
     * own UserInfoBean. It returns without change when no profile is stored.
     */
    private void setSportUserInfo() {
        UserInfoBean userInfoBean = SpUtils.getShareData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, UserInfoBean.class);
        String headPath = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_USER_HEAD_PATH, "");
        if (userInfoBean == null)
            return;
        com.lhzl.sportmodule.bean.UserInfoBean userInfo = new com.lhzl.sportmodule.bean.UserInfoBean();
        userInfo.setUserName(userInfoBean.getNickname());
        userInfo.setHeadImgPath(headPath);
        userInfo.setGender(userInfoBean.getSex());
        userInfo.setHeight(userInfoBean.getStature());
        userInfo.setWeight(userInfoBean.getWeight());
        SportConfigure.getInstance().setUserInfo(userInfo);
    }

    /**
     * A non-empty password in the login bean opens AccountInfoActivity with account and password
     * extras; otherwise MainActivity opens. Either way the dialog is dismissed and this screen
     * finishes.
     */
    private void uuidLoginComplete(String account, String password) {
        if (!TextUtils.isEmpty(password)) {
            Intent intent = new Intent(this, AccountInfoActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("password", password);
            startActivity(intent);
        } else {
            showActivity(MainActivity.class);
        }
        mTipDialog.dismiss();
        finish();
    }

    /**
     * Account login: the password is hashed with StringUtils.md5Encode32 and then the request is
     * signed. Unlike saveUuidLoginInfo, a failed user-info fetch here shows an error and keeps the
     * user on this screen, even though the login data is already saved.
     */
    private void login() {
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("account", account);
        params.put("password", StringUtils.md5Encode32(password));
        String sign = SignUtils.getSign(params, false);
        params.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLogin(params), loginBean -> {
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, loginBean.getAuthcode());
            // Stores the account the user typed, not one taken from the response.
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ACCOUNT, account);
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_USER_ID, loginBean.getUid());
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_EXPIRE_TIME, loginBean.getExpires_in());
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_IS_LOGIN, true);
            getUserInfo(bean -> {
                UserInfoEncodeBean userInfoEncodeBean = (UserInfoEncodeBean) bean;
                ToastTool.showNormalShort(this, getString(R.string.login_success));
                UserInfoBean data = userInfoEncodeBean.getDecodeInfo();
                if (data != null) {
                    SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_USER_INFO, data);
                    SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_DEVICE_UNIT, data.getInstitution());
                    SportConfigure.getInstance().setMetric(data.getInstitution() == 1);
                    setSportUserInfo();
                }
                showActivity(MainActivity.class);
                mTipDialog.dismiss();
                finish();
            }, e -> {
                mTipDialog.dismiss();
                ApiException apiException = (ApiException) e;
                if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                    ToastTool.showNormalLong(LoginActivity.this, R.string.net_error);
                else
                    ToastTool.showNormalLong(LoginActivity.this, apiException.getDisplayMessage());
            });

        }, e -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) e;
            if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                ToastTool.showNormalLong(LoginActivity.this, R.string.net_error);
            else
                ToastTool.showNormalLong(LoginActivity.this, apiException.getDisplayMessage());
        });
    }

    /**
     * Requests the current user's info.
     *
     * @param onSuccess onSuccess
     * @param onFail    onFail
     */
    private void getUserInfo(Consumer onSuccess, Consumer onFail) {
        Map<String, String> params = Constans.getPubQueryMap();
        // Signed with getSign(params, true), whereas the login requests pass false. Because the
        // Consumers are raw types, callers cast the result to UserInfoEncodeBean themselves.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(params), onSuccess, onFail);
    }

    /**
     * Trims both fields into account and password, then checks in order: account non-empty,
     * password non-empty, then password length from 6 to 16 inclusive after trimming. The first
     * failure shows its toast and returns false; for example " abc12 " trims to 5 characters and
     * is rejected.
     */
    private boolean valid() {
        account = accountEt.getText().toString().trim();
        password = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastTool.showNormalShort(this, R.string.input_account_text);
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_text);
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_pswd_text);
            return false;
        }
        return true;
    }

    /**
     * Anonymous login that needs no input. RequestUtils builds the request, and success takes the
     * same saveUuidLoginInfo path as Google and Facebook.
     */
    private void uuidLogin() {
        NetWorkManager.toSubscribe(RequestUtils.getUUIDLoginRequest(), uuidLoginBean -> {
            saveUuidLoginInfo(uuidLoginBean);
        }, e -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) e;
            if (apiException.getCode().equals(ApiException.NETWORK_ERROR))
                ToastTool.showNormalLong(LoginActivity.this, R.string.net_error);
            else
                ToastTool.showNormalLong(LoginActivity.this, apiException.getDisplayMessage());
        });
    }
}
