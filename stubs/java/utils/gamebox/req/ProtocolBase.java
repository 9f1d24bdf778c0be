// Stand-in for an outside SDK's entry point whose work nothing in the project shows (see README): a log line.
package utils.gamebox.req;

import android.app.Activity;
import android.util.Log;

public class ProtocolBase {
    public static void postRequest(Activity activity) {
        Log.i("ProtocolBase", "postRequest " + activity.getClass().getSimpleName());
    }
}
