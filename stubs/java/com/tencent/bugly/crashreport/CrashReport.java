// Stand-in for the Bugly crash reporter (it reports to its own server; see README): logs the start.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "initCrashReport " + appId);
    }
}
