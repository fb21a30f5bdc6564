/*
 * Stand-in for Google sign-in's GoogleSignIn (a sign-in service, not served here). It keeps the
 * last signed-in account and the scopes granted to it; the user of this stand-in grants every
 * scope that requestPermissions asks for.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return new Task<>(null, new ApiException("12501: sign-in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra("idToken"), data.getStringExtra("email"));
        if (lastAccount != null && id.equals(lastAccount.getId())) {
            account.grantedScopes.addAll(lastAccount.grantedScopes);
        }
        lastAccount = account;
        return new Task<>(account, null);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        for (Scope scope : scopes) {
            if (!account.grantedScopes.contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Grants every requested scope at once, whatever the result, unlike Google sign-in, where
     * scopes are granted only if the user accepts the consent screen.
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        activity.startActivityForResult(new Intent("com.google.android.gms.auth.REQUEST_PERMISSIONS"), requestCode);
        if (account != null) {
            for (Scope scope : scopes) {
                account.grantedScopes.add(scope.getScopeUri());
            }
        }
    }
}
