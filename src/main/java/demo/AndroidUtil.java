/*
 * Collects device facts for the game's logs, both as public static fields and through getters that
 * read on demand. setDeviceMsg must run first with a live activity: it sets the screen size,
 * phone-or-pad type, network type and Android ID at once, and starts a thread that fills adID
 * later. getMacMd goes through JSBridge.mMainActivity, so that must be set before it is called.
 * The remaining getters read Build constants or a system service.
 */
package demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device facts for the logs. setDeviceMsg fills the static fields once, from MainActivity.onCreate.
 */
public class AndroidUtil {
    public static int screenWidth = 0;      //分辨率宽度
    public static int screenHeight = 0;     //分辨率高度
    public static String deviceType = "";   //设备类型 phone 或 pad
    public static String networkType = "";  //网络类型 wifi, mobile 或 none
    public static String androidID = "";    //android ID
    public static String adID = "";         //google play id, empty until the background thread has it

    public static void setDeviceMsg(final Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The mask keeps only the size bits of screenLayout. Sizes are ordered small < normal <
        // large < xlarge, so both large and xlarge screens count as pad.
        int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        deviceType = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";

        ConnectivityManager con = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = con.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives none; any connected type other than
        // Wi-Fi gives mobile.
        if (ni == null || !ni.isConnected()) {
            networkType = "none";
        } else {
            networkType = ni.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }

        androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Play Services answers off the main thread only.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here is printed and leaves adID as it was.
                    adID = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the ID that setDeviceMsg read, so it stays empty until that call.
     */
    public static String getDeviceID() {
        return androidID;
    }

    /**
     * MD5 of the Wi-Fi MAC address, or null when none can be read.
     */
    public static String getMacMd() {
        WifiManager wifi = (WifiManager) JSBridge.mMainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service or missing connection info is treated like a missing address and
        // ends in null.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        if (mac == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(mac.getBytes());
            // Signum 1 makes the digest a positive number, and %032x pads it back to 32 hex
            // digits. Without the padding, a digest that starts with a zero byte would print fewer
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Total memory, as text such as "3.72 GB".
     */
    public static String getMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The Formatter picks the unit from the byte count in totalMem.
        return Formatter.formatFileSize(context, info.totalMem);
    }
}
