// Stand-in for the LayaAir engine (see README): logs the answer that would reach the game's JavaScript.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> owner, String method, Object value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + owner.getSimpleName() + "." + method + " " + value);
    }
}
