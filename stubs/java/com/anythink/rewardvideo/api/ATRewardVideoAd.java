// Stand-in for the TopOn ad SDK (see README): a rewarded video that the player watches to the
// end, earning the reward, then closes.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATStandInAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (takeAd()) {
            handler.post(() -> {
                listener.onReward(new ATAdInfo());
                listener.onRewardedVideoAdClosed(new ATAdInfo());
            });
        }
    }

    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    protected void onLoadFailed(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }
}
