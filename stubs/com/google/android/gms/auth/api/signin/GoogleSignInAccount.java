/* Stand-in for Google sign-in's GoogleSignInAccount (a sign-in service, not served here). */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;
    final Set<String> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String id, String idToken, String email) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * Unlike the real class, which gives null without an email, this always builds one.
     */
    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
