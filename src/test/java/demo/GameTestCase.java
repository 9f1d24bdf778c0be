/*
 * Gives each game test a loopback HTTP server that records every request body, its own Android ID,
 * and helpers to start MainActivity and wait for matching log bodies. The server starts before
 * each test and stops after it. startGame points LogServerUrl at this server once the activity is
 * built.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import layaair.game.config.config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the device does, with its logs going to a log server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    protected MainActivity activity;
    /** This test's device, named in its logs; another test's late logs don't count. */
    protected final String deviceId = "device-" + System.nanoTime();
    protected final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    protected HttpServer logServer;

    @Before
    public void startLogServer() throws IOException {
        // Port 0 lets the system choose a free port, which startGame reads back through
        // getAddress.
        logServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        logServer.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Length -1 sends the 200 with no body, and postMsg counts 200 as success.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        logServer.start();
    }

    @After
    public void stopLogServer() {
        logServer.stop(0);
    }

    protected MainActivity startGame() {
        // The ID is set before setup, so setDeviceMsg reads this test's deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        setting("LogServerUrl=http://127.0.0.1:" + logServer.getAddress().getPort() + "/log");
        return activity;
    }

    protected static void setting(String line) {
        config.GetInstance().init(new ByteArrayInputStream(line.getBytes()));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The next log from this test's device that holds the text, or null after the time. */
    protected String nextLog(String text, long millis) throws InterruptedException {
        // Bodies that do not match are taken off the queue and dropped, and each poll waits the
        // full time again, so the total wait can go past millis.
        for (String body; (body = received.poll(millis, TimeUnit.MILLISECONDS)) != null; ) {
            if (body.contains(deviceId) && body.contains(text)) {
                return body;
            }
        }
        return null;
    }
}
