package com.zalvaza.core.sdk;

import com.zalvaza.core.ZalvazaSdk;

class AdManager$6 implements Runnable {
    /**
     * Never read. run only forwards to the current ad factory.
     */
    final /* synthetic */ AdManager adManager;

    AdManager$6(AdManager adManager) {
        this.adManager = adManager;
    }

    public void run() {
        ZalvazaSdk.curAdFactory.showInterstitialByInterval();
    }
}
