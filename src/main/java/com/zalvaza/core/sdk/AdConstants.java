/*
 * Process-wide mutable settings shared by the SDK through public static fields. A few are defaults
 * that FirebaseMgr overwrites from remote config at runtime, and others are toggled by ZalvazaSdk.
 * Nothing synchronises access, so readers see whatever value was written last.
 */
package com.zalvaza.core.sdk;

/**
 * SDK其他辅助常量
 */
public class AdConstants {
    /**
     * Shared tag for every log line in the SDK, so filtering on it collects all of them.
     */
    public static final String LOGTAG = "zalvaza_app_print";


    /** 广告平台 */
    public static final String OPEN_MEDIATION = "OPEN_MEDIATION";
    public static final String MAX = "MAX";
    public static final String MOBILE_ADS = "MOBILE_ADS";


    /**
     * Start at 1; FirebaseMgr replaces each with a remote value only when that value is non-zero,
     * truncated to int.
     */
    static public int chaping_game = 1;
    static public int chaping_game_start = 1;

    //游戏启动第一次展示插屏间隔
    static public int startInterstitialCd = 300;

    //定时轮播插屏间隔
    static public int interstitialCd = 5;

    //循环轮播插屏间隔
    static public int loopInterstitialInterval = -1;

    /**
     * Defaults to 0; FirebaseMgr assigns it from remote config every time a fetch succeeds, so a
     * missing key resets it to 0.
     */
    static public int closechaping;


    static public String appKey;
    static public String splashId;
    static public String rewardedId;
    static public String interstitialId;
    static public String bannerId;
    static public String rewardedInterstitialId;

    static public String gaGameKey;
    static public String gaGameSecret;
    static public String afDevKey;
    static public String tenjinApiKey;

    //所有插屏是否都等启动插屏结束才可以展示
    static public boolean everyStartWaitInterstitial = true;

    public static boolean afSwitch = false;


    public static boolean gaSwitch = true;

    /**
     * Written by ZalvazaSdk.setPureMode.
     */
    public static boolean pureMode = false;
    public static boolean noInterstitial = false;
    public static boolean peopleApiSwitch = true;
    public static boolean tenjinSwitch = true;

    public static String identid = "";
    public static String clientid = "";
    public static String purchaseApi = "";
    public static String loginApi = "";

    public static boolean noNetworkShowed = false;
    public static boolean networkCheckSwitch = true;
    public static boolean googleplayCheckSwitch = true;
    public static boolean googleReviewSwitch = true;
    public static int googleReviewTime = 160;

}
