package com.zalvaza.core.sdk;

/**
 * 游戏C#层的回调
 */
public interface CsCallBack {

    /** 视频播放完成，发放奖励 */
    void onVideoSucc();
}
