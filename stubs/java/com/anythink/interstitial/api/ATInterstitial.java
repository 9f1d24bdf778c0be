// Stand-in for the TopOn ad SDK (see README): an interstitial that is shown, then closed.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATStandInAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Fires show and close at once, while TopOn sends close only after the player dismisses the
     * ad.
     */
    public void show() {
        if (takeAd()) {
            handler.post(() -> {
                listener.onInterstitialAdShow(new ATAdInfo());
                listener.onInterstitialAdClose(new ATAdInfo());
            });
        }
    }

    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    protected void onLoadFailed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }
}
