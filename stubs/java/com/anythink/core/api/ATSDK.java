// Stand-in for the TopOn ad SDK (an ad service, not rebuilt; see README): remembers the app it
// was started for, so that ads load only after init.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    static final String TAG = "TopOn";
    static Context initializedApp;

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        initializedApp = context.getApplicationContext();
        Log.i(TAG, "init " + appId);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checked");
    }
}
