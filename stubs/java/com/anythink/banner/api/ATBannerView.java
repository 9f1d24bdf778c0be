// Stand-in for the TopOn ad SDK (see README): a banner that shows a plain "Ad" strip once loaded.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

public class ATBannerView extends TextView {
    private ATStandInAd ad;

    public ATBannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setPlacementId(String placementId) {
        ad = new ATStandInAd(getContext(), placementId) {
            protected void onLoaded() {
                setText("Ad");
                setBackgroundColor(Color.YELLOW);
            }

            protected void onLoadFailed(AdError error) {
            }
        };
    }

    public void loadAd() {
        ad.load();
    }
}
