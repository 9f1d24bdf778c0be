/*
 * Runs the game headless under Robolectric. start fakes an Android ID, builds MainActivity through
 * its whole start-up, then reads a calls file and invokes the static method on each line by
 * reflection. After each call it advances the main looper by one second and waits briefly for
 * background threads, then prints the splash state if the splash is showing. At the end it prints
 * the clipboard and the last vibration, then tears the activity down.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: builds MainActivity as the device would, then plays the game's
 * JavaScript from a file of calls, one a line: {@code <Class> <method> <JSON array of arguments>}.
 * The file is start-calls.txt beside this class, or the one that -Dcalls names.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Sends Android Log output to the console, so the logs of each call appear beside the
        // printed results.
        ShadowLog.stream = System.out;
        // The ID is fixed before setup, so start-up reads this value as the Android ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String calls = System.getProperty("calls", "src/test/java/demo/start-calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls))) {
            // Splitting into at most three parts keeps spaces inside the JSON: "JSBridge loading
            // [42.9]" gives the class, the method and "[42.9]".
            String[] parts = line.trim().split(" ", 3);
            // Blank lines split into one part and lines starting with # are comments; both kinds
            // are skipped.
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            invoke(Class.forName("demo." + parts[0]), parts[1], new JSONArray(parts.length > 2 ? parts[2] : "[]"));
            // Runs the main-thread tasks due within one virtual second, such as a retry delayed by
            // one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);   // lets the log uploads' threads post
            if (MainActivity.mSplashDialog.isShowing()) {
                // The dialog's content frame holds the splash layout as its first child, with the
                // percent line at index 0 and the tip line at index 1.
                ViewGroup splash = (ViewGroup) ((ViewGroup) MainActivity.mSplashDialog.findViewById(android.R.id.content)).getChildAt(0);
                TextView percent = (TextView) splash.getChildAt(0);
                // Colors print as six hex digits with the alpha masked off, so white prints
                // FFFFFF.
                System.out.printf("splash: \"%s\" \"%s\", text #%06X %s, background #%06X%n", percent.getText(),
                        ((TextView) splash.getChildAt(1)).getText(), percent.getCurrentTextColor() & 0xFFFFFF,
                        percent.getVisibility() == View.VISIBLE ? "shown" : "hidden", ((ColorDrawable) splash.getBackground()).getColor() & 0xFFFFFF);
            }
        }
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : "")
                + ", last vibration: " + shadowOf(MainActivity.mVibrator).getMilliseconds() + " ms");
        controller.pause().stop().destroy();
    }

    /** Calls the static method as the engine would, each JSON argument as the parameter's type. */
    private static void invoke(Class<?> owner, String name, JSONArray args) throws Exception {
        for (Method method : owner.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first public method found with this name and argument count is the one called.
            if (method.getName().equals(name) && types.length == args.length()) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // JSON values are converted to double, int or boolean when the parameter needs
                    // that primitive. Any other parameter gets the raw JSON value, such as a
                    // String or a JSONArray.
                    values[i] = types[i] == double.class ? args.getDouble(i)
                            : types[i] == int.class ? args.getInt(i)
                            : types[i] == boolean.class ? args.getBoolean(i) : args.get(i);
                }
                // The null target works only for static methods.
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("< " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(owner.getSimpleName() + "." + name);
    }
}
