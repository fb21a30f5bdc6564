/*
 * Runs Google Sign-In for the game SDK through one shared instance. googleSignIn asks for an ID
 * token and email and opens the sign-in screen from ZalvazaSdk.curActivity. The host activity then
 * passes results to onGoogleLoginActivtiyResult, which stores the account id and token, starts
 * LoginThread, and then either asks for the gender scope or goes on to the profile fetch. The
 * fetch runs on its own thread, reads genders, birthdays and emails from the People API, and sends
 * them with the Google id as a single Firebase event. Both request codes must reach the result
 * handler unchanged for this chain to continue.
 */
package com.zalvaza.core.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Birthday;
import com.google.api.services.people.v1.model.EmailAddress;
import com.google.api.services.people.v1.model.Gender;
import com.google.api.services.people.v1.model.Person;
import com.safedk.android.utils.Logger;
import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.http.LoginThread;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.tj.FirebaseMgr;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GoogleLogin {

    /**
     * Created on the first getInstance call and reused after that, so the fields below hold state
     * shared between the sign-in call, its result callback and the worker threads.
     */
    private static GoogleLogin instance = null;
    /**
     * The same scope string drives the permission check, the permission request and the OAuth
     * credential for the People API call, so changing it changes all three together.
     */
    final String GENDER_SCOPE = "https://www.googleapis.com/auth/user.gender.read";
    /**
     * Request codes tell the two activity results apart: 100 for the sign-in screen and 101 for
     * the extra-scope consent screen.
     */
    final int LOGIN_CODE = 100;
    final int PERMISSION_CODE = 101;
    public String gameFlag;//游戏标识

    public String googleId;
    public String googleIdToken;
    public int uid;//手游ID即服务器ID
    public String purchaseToken;//支付凭证
    public String productId;//商品ID
    public float productPrice; //商品价格


    public static GoogleLogin getInstance() {
        if (instance == null) {
            instance = new GoogleLogin();
        }
        return instance;
    }

    /**
     * 谷歌登陆API
     * */
    public void googleSignIn(String gameFlag, String google_server_client_id){
        this.gameFlag = gameFlag;
        // requestIdToken with the server client id makes Google issue an ID token meant for that
        // backend, which handleSignInResult later stores.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(google_server_client_id)
                .requestEmail()
                .build();
        // A new client is built on each call and not kept, and ZalvazaSdk.curActivity must already
        // be set.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(ZalvazaSdk.curActivity, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Goes through the static wrapper below, which logs the call and skips a null intent.
        startActivityForResult(ZalvazaSdk.curActivity,signInIntent, LOGIN_CODE);
    }

    /**
     * The host activity has to forward its onActivityResult here. A cancelled or failed sign-in
     * ends after handleSignInResult, and a refused permission request is not acted on.
     */
    public void onGoogleLoginActivtiyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_CODE){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // Starts the backend login only when the task holds an account. A failed task is
            // absorbed by the ApiException catch and goes no further.
            handleSignInResult(task);
            // This check comes after handleSignInResult has already run, so a failed sign-in ends
            // here without any scope request.
            if (!task.isSuccessful()){
                return;
            }
            Log.d("zalvaza_app_print","谷歌登陆成功~~");
            //登陆成功

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ZalvazaSdk.curActivity);
            // 需要申请的权限范围, 我们想要个人的个人信息
            Scope scope = new Scope(GENDER_SCOPE);
            //判断是否有相关的Scope权限
            if (!GoogleSignIn.hasPermissions(account, scope)){
                Log.d("zalvaza_app_print","没有用户个人信息的权限,去申请---");
                // 申请权限
                GoogleSignIn.requestPermissions(ZalvazaSdk.curActivity , PERMISSION_CODE, account, scope);
            } else {
                Log.d("zalvaza_app_print","已拥有个人信息的权限,去获取个人信息");
                // Runs when the gender scope was already granted; the grant path below calls it too.
                requestAccountInfo(account);
            }
        } else if (requestCode == PERMISSION_CODE && resultCode == Activity.RESULT_OK){
            Log.d("zalvaza_app_print","获取到用户个人信息的权限!");
            // 获取到用户个人信息的权限!
            requestAccountInfo(GoogleSignIn.getLastSignedInAccount(ZalvazaSdk.curActivity));
        }
    }

    /**
     * 处理google的登录结果。
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask){
        try {
            //谷歌账号信息
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            googleId = account.getId();
            // The token may be null, and only whether it is present is logged, never the token
            // itself.
            googleIdToken = account.getIdToken();
            Log.d("zalvaza_app_print","谷歌ID:" + googleId);
            Log.d("zalvaza_app_print","谷歌IdToken已获取:" + (googleIdToken != null));
            //发送信息到后台获取token
            new LoginThread().start();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            e.printStackTrace();
        }
    }


    /**
     * 得到了个人的授权，就可以拉去个人的信息了，这里就是用我们的安卓后台获取个人信息
     * @param account 已登录的谷歌账号
     */
    private void requestAccountInfo(GoogleSignInAccount account){
        // With the switch off, sign-in and the scope request still happen, and only the profile
        // fetch and the Firebase event are skipped.
        if (AdConstants.peopleApiSwitch==false){//不需要调用people了
            return;
        }
        // The People API call is blocking network I/O, which Android does not allow on the main
        // thread, so it runs on a fresh thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Set up the Google API object
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(ZalvazaSdk.curActivity, Collections.singleton
                            (GENDER_SCOPE)).setSelectedAccount(account.getAccount());
                    // Set up the HTTP transport and JSON factory
                    HttpTransport httpTransport = new NetHttpTransport();
                    JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                    // Use the People service
                    PeopleService service = new PeopleService.Builder(httpTransport, jsonFactory, credential)
                            .build();
                    //people/me代表当前用户
                    Person profile = service.people().get("people/me")
                            .setRequestMaskIncludeField("person.genders,person.emailAddresses,person.birthdays")
                            .setFields("genders,emailAddresses,birthdays")
                            .execute();

                    //性别
                    List<Gender> genders = profile.getGenders();
                    // Starts empty and keeps the last entry's formatted value. With two gender
                    // entries the second wins, and a null list leaves "".
                    String gendersStr = "";
                    if (genders != null){
                        for (Gender gender : genders) {
                            Log.d("zalvaza_app_print","性别：" + gender.getFormattedValue());
                            gendersStr = gender.getFormattedValue();
                        }
                    }

                    //生日
                    List<Birthday> birthdays = profile.getBirthdays();
                    String birthdayStr = "";
                    if (birthdays != null){
                        for (Birthday birthday : birthdays) {
                            Log.d("zalvaza_app_print","birthday："+birthday.getDate());
                            // Prefers the structured date's string form and falls back to the
                            // free-text birthday when the date is null.
                            birthdayStr = birthday.getDate() != null ? birthday.getDate().toString() : birthday.getText();
                        }
                    }


                    //email
                    List<EmailAddress> emailAddresses = profile.getEmailAddresses();
                    String email = "";
                    if (emailAddresses != null){
                        for(EmailAddress address : emailAddresses){
                            Log.d("zalvaza_app_print","email："+address.getValue());
                            email = address.getValue();
                        }
                    }


                    //把个人信息发送到firebase
                    Bundle eventBundle = new Bundle();
                    // Every value is a string. Missing fields arrive as "".
                    eventBundle.putString("谷歌ID", googleId );
                    eventBundle.putString("语言", Tools.GetLanguage(ZalvazaSdk.curActivity));
                    eventBundle.putString("性别", gendersStr);
                    eventBundle.putString("生日", birthdayStr );
                    eventBundle.putString("邮箱", email);
                    FirebaseMgr.getInstance().FireBaseTackEventWithParam("谷歌个人用户信息",eventBundle);
                }

                catch(Exception e){
                    Log.d("zalvaza_app_print","获取用户个人信息失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Logs through the SafeDK logger before the null check, so a null intent is logged but not
     * started.
     */
    public static void startActivityForResult(Activity activity, Intent startIntent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (startIntent == null) {
            return;
        }
        activity.startActivityForResult(startIntent, requestCode);

    }
}
