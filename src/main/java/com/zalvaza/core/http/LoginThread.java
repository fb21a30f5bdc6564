/*
 * A worker thread that posts the GoogleLogin singleton's gameFlag, googleId and idToken as a
 * URL-encoded form to AdConstants.loginApi, then stores the uid from the JSON answer back into
 * that singleton. A non-200 status, a network error or a missing uid field is logged and leaves
 * uid unchanged, so callers poll uid rather than wait on a result.
 */
package com.zalvaza.core.http;

import android.util.Log;

import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.sdk.AdConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 把谷歌登录信息发送到后台，获取手游ID(uid)
 */
public class LoginThread extends Thread {

    @Override
    public void run() {
        GoogleLogin login = GoogleLogin.getInstance();
        try {
            // Null fields go through encode as empty values, so a missing googleId still gives a
            // well-formed body.
            String body = "gameFlag=" + encode(login.gameFlag)
                    + "&googleId=" + encode(login.googleId)
                    + "&idToken=" + encode(login.googleIdToken);
            HttpURLConnection connection = (HttpURLConnection) new URL(AdConstants.loginApi).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Any status other than 200 returns here without reading the body or touching uid.
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(AdConstants.LOGTAG, "后台登录失败：HTTP " + code);
                return;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // getInt throws JSONException when the field is absent or not a number, which the
            // catch below logs.
            login.uid = new JSONObject(answer.toString("UTF-8")).getInt("uid");
            Log.d(AdConstants.LOGTAG, "后台登录成功，uid：" + login.uid);
        } catch (Exception e) {
            Log.e(AdConstants.LOGTAG, "后台登录失败", e);
        }
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
