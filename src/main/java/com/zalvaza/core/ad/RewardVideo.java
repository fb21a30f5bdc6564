package com.zalvaza.core.ad;

/**
 * 激励视频，AdManager持有
 */
public class RewardVideo {
}
