// Stand-in for the LayaAir engine (see README): logs the script that would run in the game's JavaScript.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
