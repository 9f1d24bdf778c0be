// Stand-in for an outside SDK's entry point whose work nothing in the project shows (see README): a log line.
package com.game.plugin;

import android.app.Activity;
import android.util.Log;

public class protocol {
    public static void r(Activity activity) {
        Log.i("protocol", "r " + activity.getClass().getSimpleName());
    }
}
