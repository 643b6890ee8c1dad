// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (not on Maven Central): the sign-in is a
// request started for a result, whose extras become the GoogleSignInAccount; no account fails (12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID = "googleSignInAccount.id";
    public static final String EXTRA_EMAIL = "googleSignInAccount.email";
    public static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";
    public static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    public static final String EXTRA_PHOTO_URL = "googleSignInAccount.photoUrl";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A missing intent or id fails the task with a plain Exception here, whereas Play services
        // fails it with an ApiException that carries a status code.
        if (data == null || data.getStringExtra(EXTRA_ID) == null)
            return Task.forException(new Exception("12501: sign-in cancelled"));
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_ID_TOKEN), photo == null ? null : Uri.parse(photo)));
    }
}
