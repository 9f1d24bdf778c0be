// Stand-in for the TopOn ad SDK (see README): one ad for a placement. A load answers on the main
// looper and fails until ATSDK.init has run for the app; showing uses the ad up.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class ATStandInAd {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String name;
    private boolean ready;

    protected ATStandInAd(Context context, String placementId) {
        this.context = context;
        Class<?> type = getClass().isAnonymousClass() ? getClass().getEnclosingClass() : getClass();
        name = type.getSimpleName() + " for " + placementId;
    }

    public void load() {
        handler.post(() -> {
            if (ATSDK.initializedApp != context.getApplicationContext()) {
                AdError error = new AdError("ATSDK.init has not run");
                Log.w(ATSDK.TAG, name + " not loaded: " + error);
                onLoadFailed(error);
                return;
            }
            Log.i(ATSDK.TAG, name + " loaded");
            ready = true;
            onLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Uses the ready ad up; false when there is none. */
    protected boolean takeAd() {
        if (!ready) return false;
        ready = false;
        Log.i(ATSDK.TAG, name + " shown");
        return true;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);
}
