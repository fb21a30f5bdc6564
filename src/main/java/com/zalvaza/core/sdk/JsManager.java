/*
 * A lazily created singleton that holds two lists of reward callbacks, one for the JS layer and
 * one for the C# layer; onVideoSucc calls every JS callback in registration order, then every C#
 * callback.
 */
package com.zalvaza.core.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks that the game registers and tells each of them when a video's reward is
 * earned.
 */
public class JsManager {

    private static JsManager instance = null;
    private final List<JsCallBack> jsCallBacks = new ArrayList<>();
    private final List<CsCallBack> csCallBacks = new ArrayList<>();

    public static JsManager getInstance() {
        if (instance == null) {
            instance = new JsManager();
        }
        return instance;
    }

    /**
     * Duplicates are not filtered, so a callback registered twice is rewarded twice.
     */
    public void onJSEvent(JsCallBack callBack) {
        jsCallBacks.add(callBack);
    }

    public void onCSEvent(CsCallBack callBack) {
        csCallBacks.add(callBack);
    }

    /**
     * 视频播放成功，通知所有回调发放奖励
     */
    public void onVideoSucc() {
        Log.d(AdConstants.LOGTAG, "视频奖励发放");
        for (JsCallBack callBack : jsCallBacks) {
            callBack.onVideoSucc();
        }
        for (CsCallBack callBack : csCallBacks) {
            callBack.onVideoSucc();
        }
    }
}
