/*
 * Robolectric tests that build MainActivity and check what it does through the helpers of
 * GameTestCase and the logs, settings and shadows of the SDK stubs. Starting up unzips the game
 * data, loads the settings, starts the engine and shows a splash. With no network, a dialog either
 * closes the activity or sends the player to the settings screen. The tests also cover lifecycle
 * calls reaching the engine, the update check gated by IsHandleUpdateAPK, and the ad and analytics
 * start-up once the engine is ready.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends GameTestCase {

    @Test
    public void startUnzipsDataStartsEngineAndShowsSplash() {
        startGame();
        assertTrue(new File(activity.getFilesDir(), "data/readme.txt").isFile());
        assertEquals("1", config.GetInstance().getProperty("CheckNetwork", ""));
        // The GameEngine stub prints its options map in insertion order, so this exact string also
        // checks that localize was set before gameUrl and that init was called with type 3.
        assertTrue(logs("GameEngine").contains("init(3) with options {localize=true, gameUrl=http://stand.alone.version/index.js}"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only one child is expected in the content frame.
        assertEquals(1, content.getChildCount());
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void noNetworkAsksForSettingsThenStartsOrCloses() {
        // The active network is saved before it is cleared, so the second half of the test can
        // restore it before the settings result arrives.
        ConnectivityManager con = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = con.getActiveNetworkInfo();
        shadowOf(con).setActiveNetworkInfo(null);
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative button of the no-network dialog must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(closed.isFinishing());

        // A second activity is built while the network is still cleared, so it shows the same
        // dialog.
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(started).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // While the player is in the settings screen, nothing may reach the engine yet.
        assertTrue(logs("GameEngine").isEmpty());
        shadowOf(con).setActiveNetworkInfo(network);
        shadowOf(started).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // Index 1 and not 0 because the GameEngine stub logs the runtime proxy line before the
        // init line.
        assertTrue(logs("GameEngine").get(1).startsWith("init(3)"));
    }

    @Test
    public void lifecycleReachesTheEngine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume().pause().stop().destroy();
        // Entries 0 and 1 are the proxy and init lines. setup() then adds onResume, and pause,
        // resume, pause and destroy add the other four, which fills indices 2 to 6. stop() adds
        // nothing because IPlugin has no stop call.
        assertEquals(List.of("onResume", "onPause", "onResume", "onPause", "onDestroy"), logs("GameEngine").subList(2, 7));
    }

    @Test
    public void updateCheckAsksTheUpdaterOnlyWhenTheSettingSaysSo() {
        startGame();
        List<Integer> answers = new ArrayList<>();
        setting("IsHandleUpdateAPK=1");
        // The AutoUpdateAPK stub logs once and answers 1 from its constructor, so one log entry
        // means the updater was created.
        activity.checkApkUpdate(activity, answers::add);
        assertEquals(1, logs("AutoUpdateAPK").size());
        setting("IsHandleUpdateAPK=0");
        activity.checkApkUpdate(activity, answers::add);
        assertEquals(1, logs("AutoUpdateAPK").size());
        assertEquals(List.of(1, 1), answers);
    }

    @Test
    public void engineOverStartsTheAdsAndSends201OncePerInstall() throws Exception {
        startGame();
        activity.onInitEngineOver();
        // The ad stubs answer loads by posting to the main looper, so the ready and loaded checks
        // below come after idle().
        idle();
        assertTrue(logs("TopOn").contains("init YOUR_TOPON_APP_ID"));
        assertTrue(RewardedVideoUtil.isAdReady("gold"));
        assertEquals(activity.findViewById(android.R.id.content), BannerUtil.bannerContainer.getParent());
        assertTrue(logs("TopOn").contains("ATInterstitial for YOUR_TOPON_PLACEMENT_ID loaded"));
        // nextLog waits up to 5000 ms for a log line containing event_desc 201. That line must
        // belong to the newbie_guide event.
        assertTrue(nextLog("\"event_desc\":\"201\"", 5000).contains("\"event\":\"newbie_guide\""));

        activity.onInitEngineOver();
        // A second engine-ready call within the same install must send no 201 event, which is
        // checked for 1000 ms.
        assertNull(nextLog("\"event_desc\":\"201\"", 1000));
    }
}
