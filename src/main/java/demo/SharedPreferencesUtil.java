package demo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the app's flags. Values are stored as strings.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or defaultObject when the key has none.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Object value = getPreferences(context).getAll().get(key);
        return value == null ? defaultObject : value;
    }

    public static void put(Context context, String key, Object value) {
        getPreferences(context).edit().putString(key, String.valueOf(value)).apply();
    }
}
