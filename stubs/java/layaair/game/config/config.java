// Stand-in for the LayaAir engine's settings (see README): reads config.ini's key=value lines.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config instance = new config();
    private final Properties properties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream is) {
        try {
            properties.load(is);
            is.close();
        } catch (IOException e) {
            Log.e("config", "config.ini not read", e);
        }
        m_bCheckNetwork = "1".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
