/*
 * Stand-in for Google sign-in's GoogleSignInClient (a sign-in service, not served here): its
 * intent opens the sign-in screen, whose result intent carries the chosen account as the extras
 * "id", "idToken" and "email", or none when the user cancels.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("serverClientId", options.serverClientId);
    }
}
