// Stand-in for com.facebook.login.LoginManager of the Facebook SDK: the login is a request started for a
// result, whose extras (access token, user id) become the LoginResult; cancelled -> onCancel, else
// no token or an "error" extra -> onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The permissions argument is ignored in this stub, whereas the Facebook SDK's LoginManager
     * asks for those read permissions in the login it starts.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
            return true;
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String userId = data.getStringExtra(EXTRA_USER_ID);
        if (data.hasExtra(EXTRA_ERROR) || token == null || userId == null) {
            String error = data.getStringExtra(EXTRA_ERROR);
            callback.onError(new FacebookException(error != null ? error : "no access token in the login result"));
            return true;
        }
        callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        return true;
    }
}
