/*
 * Checks that LogUtil's calls reach the loopback log server as JSON bodies of the right type, with
 * fields left out of the input sent empty and an empty MAC digest when there is no address. It
 * also checks that 2000 events logged from 200 threads each arrive exactly once. Finally it checks
 * that a post that failed against a closed port is sent again by postWait.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import layaair.game.config.config;

import org.junit.Test;

public class LogUtilTest extends GameTestCase {

    @Test
    public void accountCreateReachesTheLogServerWithANullMacSentEmpty() throws Exception {
        startGame();
        LogUtil.logAccountCreate("{\"accountid\":\"a1\"}");
        String body = nextLog("\"accountid\":\"a1\"", 5000);
        // mac_md5 must be 32 lowercase hex digits, the width that getMacMd pads to.
        assertTrue(body, body.matches(".*\"type\":\"account_create\".*\"mac_md5\":\"[0-9a-f]{32}\".*"));

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo noMac = wifi.getConnectionInfo();
        // Clearing the MAC makes getMacMd return null, which the body must then carry as an empty
        // string.
        shadowOf(noMac).setMacAddress(null);
        shadowOf(wifi).setConnectionInfo(noMac);
        LogUtil.logAccountCreate("{\"accountid\":\"a2\"}");
        body = nextLog("\"accountid\":\"a2\"", 5000);
        assertTrue(body, body.contains("\"mac_md5\":\"\""));
    }

    @Test
    public void eventReachesTheLogServerWithMissingFieldsEmpty() throws Exception {
        startGame();
        LogUtil.logEvent("{\"roleid\":\"r1\",\"event\":\"level_up\"}");
        String body = nextLog("\"event\":\"level_up\"", 5000);
        // event_desc was not in the input, so it must come through as an empty string.
        assertTrue(body, body.contains("\"type\":\"event\"") && body.contains("\"roleid\":\"r1\"")
                && body.contains("\"event_desc\":\"\""));
    }

    @Test
    public void eventsLoggedTogetherFromSeveralThreadsAreEachSentOnce() throws Exception {
        startGame();
        for (int t = 0; t < 200; t++) {
            // Thread t sends the numbers t*10 to t*10+9, so the 200 threads cover 0 to 1999 with
            // no overlap.
            int first = t * 10;
            new Thread(() -> {
                for (int i = first; i < first + 10; i++) {
                    LogUtil.logEvent("{\"event\":\"burst\",\"event_desc\":\"" + i + "\"}");
                }
            }).start();
        }
        Set<String> sent = new HashSet<>();
        for (String body; sent.size() < 2000 && (body = nextLog("\"event\":\"burst\"", 5000)) != null; ) {
            // Each body's event_desc number must be new; a repeat makes add return false and fails
            // the test.
            assertTrue(body, sent.add(body.replaceAll(".*\"event_desc\":\"(\\d+)\".*", "$1")));
        }
        assertEquals(2000, sent.size());
    }

    @Test
    public void loginReachesTheLogServer() throws Exception {
        startGame();
        LogUtil.logLogin("{\"roleid\":\"r1\",\"level\":\"5\",\"curdiamond\":\"30\"}");
        String body = nextLog("\"type\":\"login\"", 5000);
        assertTrue(body, body.contains("\"roleid\":\"r1\"") && body.contains("\"level\":\"5\"")
                && body.contains("\"curdiamond\":\"30\"") && body.contains("\"client_ver\":\"1\""));
    }

    @Test
    public void aPostMadeWhileTheServerIsDownIsSentAgainByPostWait() throws Exception {
        startGame();
        String url = config.GetInstance().getProperty("LogServerUrl", "");
        // The socket closes when the block ends, so the post below is sent to a port that most
        // likely refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            setting("LogServerUrl=http://127.0.0.1:" + closed.getLocalPort() + "/log");
        }
        // This post fails and postMsg keeps it. Restoring the URL before postWait lets the resend
        // reach the server.
        HttpUtil.postMsg(HttpUtil.getRequestData(Map.of("deviceid", deviceId), "login"), "login");
        setting("LogServerUrl=" + url);
        HttpUtil.postWait();
        assertNotNull(nextLog("\"type\":\"login\"", 5000));
    }
}
