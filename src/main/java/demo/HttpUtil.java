package demo;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import layaair.game.config.config;

/**
 * Uploads the logs to the log server that config.ini names under LogServerUrl.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Posts that failed, each as {body, type}; postWait sends them again.
     */
    private static Queue<String[]> failedPosts = new ConcurrentLinkedQueue<String[]>();

    /**
     * The request body: the log's type and its fields, as JSON.
     */
    public static String getRequestData(Map<String, String> value, String type) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("type", type);
        body.put("data", value);
        return new Gson().toJson(body);
    }

    /**
     * Posts on the caller's thread, which must not be the main thread. A post that fails is kept.
     */
    public static void postMsg(String postMsg, String type) {
        try {
            URL url = new URL(config.GetInstance().getProperty("LogServerUrl", ""));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(postMsg.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            Log.d(TAG, type + " log sent");
        } catch (IOException e) {
            Log.e(TAG, type + " log kept, not sent: " + e);
            failedPosts.add(new String[]{postMsg, type});
        }
    }

    /**
     * 等待post 队列空闲: sends the kept posts again on a background thread. Those that fail again
     * are kept for the next call.
     */
    public static void postWait() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] post;
                for (int n = failedPosts.size(); n > 0 && (post = failedPosts.poll()) != null; n--) {
                    postMsg(post[0], post[1]);
                }
            }
        }).start();
    }
}
