/*
 * Stand-in for Google Play services' GoogleAuthUtil (a sign-in service, not served here), which
 * google-api-client-android's GoogleAccountCredential calls: it hands out the token of the account
 * that the sign-in stand-in has signed in.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getAccount().name.equals(accountName)) {
            throw new GoogleAuthException("account not signed in: " + accountName);
        }
        return account.getIdToken();
    }

    public static void clearToken(Context context, String token) {
    }
}
