package com.zalvaza.core.sdk;

/**
 * 游戏JS层的回调
 */
public interface JsCallBack {

    /** 视频播放完成，发放奖励 */
    void onVideoSucc();
}
