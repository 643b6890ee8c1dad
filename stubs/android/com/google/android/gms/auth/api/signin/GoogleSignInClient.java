// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (not on Maven Central).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Offers only getSignInIntent here; the Play services client also has signOut, revokeAccess and
 * silentSignIn.
 */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
        return intent;
    }
}
