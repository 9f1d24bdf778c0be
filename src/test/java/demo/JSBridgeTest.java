/*
 * Checks that each JSBridge entry point has its effect once the game's activity has started:
 * splash changes, the device ID answer, the clipboard, vibration, the JS callback string, ad
 * flows, banner visibility and event names. Results are read from views, Robolectric shadows, the
 * loopback log server, and Robolectric's log lines under tags such as ExportJavaFunction and
 * ConchJNI.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class JSBridgeTest extends GameTestCase {
    /**
     * Matches the JSON field that marks a 102 event inside a log body.
     */
    private static final String EVENT_102 = "\"event_desc\":\"102\"";

    @Test
    public void splashCallsChangeTheSplashAndBgColorSends102OncePerInstall() throws Exception {
        startGame();
        SplashDialog splash = MainActivity.mSplashDialog;
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        TextView percent = (TextView) layout.getChildAt(0);
        TextView tips = (TextView) layout.getChildAt(1);
        // 42.9 must show as 42%, so the percent is cut, not rounded.
        JSBridge.loading(42.9);
        JSBridge.setTips(new JSONArray("[\"Tip one\",\"Tip two\"]"));
        JSBridge.bgColor("#224488");
        JSBridge.setFontColor("#FFFF00");
        JSBridge.showTextInfo(false);
        // Runs the main-thread work that the calls above queued, before anything is checked.
        idle();
        assertEquals("42%", percent.getText().toString());
        assertEquals("Tip one", tips.getText().toString());
        // Three virtual seconds equal TIP_INTERVAL_MS, so the tip cycle moves exactly one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Tip two", tips.getText().toString());
        assertEquals(Color.parseColor("#224488"), ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(Color.YELLOW, tips.getCurrentTextColor());
        assertEquals(View.INVISIBLE, percent.getVisibility());
        // A 102 event from this device must reach the log server within five seconds of these
        // calls.
        assertNotNull(nextLog(EVENT_102, 5000));

        JSBridge.bgColor("#000000");
        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
        // A second color change and hiding the splash must not send 102 again; one second is the
        // wait allowed for it.
        assertNull(nextLog(EVENT_102, 1000));
    }

    @Test
    public void getDeviceIdAnswersTheGame() {
        startGame();
        JSBridge.getDeviceID();
        idle();
        // The answer to the game is read from the callback's log line, which carries this test's
        // deviceId.
        assertEquals(List.of("CallBackToJS JSBridge.getDeviceID " + deviceId), logs("ExportJavaFunction"));
    }

    @Test
    public void copyToClipboardFillsTheClipboard() {
        startGame();
        JSBridge.copyToClipboard("code 1234");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibratorVibrates() {
        startGame();
        JSBridge.vibrator();
        idle();
        assertEquals(15, shadowOf(MainActivity.mVibrator).getMilliseconds());
    }

    @Test
    public void callToJsEscapesTheString() {
        // Runs without starting the game. A quote, a backslash and a newline must each be escaped
        // inside the JS string literal, and null must become the text null.
        JSBridge.callToJs(3, "a\"b\\c\nd");
        JSBridge.callToJs(4, null);
        assertEquals(List.of("RunJS window.nativeCallJs(3,\"a\\\"b\\\\c\\nd\")", "RunJS window.nativeCallJs(4,\"null\")"),
                logs("ConchJNI"));
    }

    @Test
    public void rewardedVideoAnswersReadyAndSendsTheRewardBack() {
        startGame();
        JSBridge.hideSplash();
        idle();
        JSBridge.showRewardedVideoAd("gold");
        idle();
        // A ready ad answers true, and the reward goes back under index 1 with the flag passed to
        // show.
        assertEquals(List.of("CallBackToJS JSBridge.showRewardedVideoAd true"), logs("ExportJavaFunction"));
        assertEquals(List.of("RunJS window.nativeCallJs(1,\"gold\")"), logs("ConchJNI"));
        assertTrue(RewardedVideoUtil.isAdReady("gold"));
    }

    @Test
    public void rewardedVideoNotReadyStartsALoadAndAFailedLoadIsRetried() {
        startGame();
        RewardedVideoUtil.init(activity);
        idle();
        JSBridge.showRewardedVideoAd("gold");
        idle();
        assertEquals(List.of("CallBackToJS JSBridge.showRewardedVideoAd false"), logs("ExportJavaFunction"));
        assertEquals(2, logs("TopOn").size());

        // Initializing the SDK lets the delayed retry succeed: the ad is still not ready right
        // after idle, and is ready once the one-second retry has run.
        ATSDK.init(activity, "app", "key");
        idle();
        assertFalse(RewardedVideoUtil.isAdReady("gold"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(RewardedVideoUtil.isAdReady("gold"));
    }

    @Test
    public void interstitialShowsAndLoadsOneFirstWhenNoneIsReady() {
        startGame();
        JSBridge.hideSplash();
        idle();
        JSBridge.showInterstitialAD();
        idle();
        JSBridge.showInterstitialAD();
        idle();
        // Each of the two calls must log one shown ad.
        assertEquals(2, logs("TopOn").stream().filter("ATInterstitial for YOUR_TOPON_PLACEMENT_ID shown"::equals).count());
    }

    @Test
    public void showBannerHidesAndShowsTheBanner() {
        startGame();
        JSBridge.hideSplash();
        idle();
        JSBridge.showBanner(false);
        idle();
        // Hidden means INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, BannerUtil.bannerContainer.getVisibility());
        JSBridge.showBanner(true);
        idle();
        assertEquals(View.VISIBLE, BannerUtil.bannerContainer.getVisibility());
    }

    @Test
    public void appsFlyerEventsGoOutUnderTheirNamesWithTheirValues() {
        startGame();
        JSBridge.levelFinishOne();
        JSBridge.levelFinishSeven();
        JSBridge.secondLogin();
        JSBridge.invite("join me");
        JSBridge.completeRegistration("email");
        JSBridge.levelAchieved("7");
        JSBridge.share("my score", "facebook");
        JSBridge.tutorialCompletion("t1", "intro", true);
        JSBridge.login();
        JSBridge.bonusClaimed("daily");
        idle();
        // Events without values log null; the expected maps fix the exact keys and values that
        // each event sends.
        assertEquals(List.of("trackEvent levelachieved_1 null", "trackEvent levelachieved_7 null", "trackEvent 2days_login null",
                "trackEvent af_invite {af_description=join me}", "trackEvent af_complete_registration {af_registration_method=email}",
                "trackEvent af_level_achieved {af_level=7}", "trackEvent af_share {af_description=my score, platform=facebook}",
                "trackEvent af_tutorial_completion {af_content=intro, af_success=true, af_tutorial_id=t1}",
                "trackEvent af_login null", "trackEvent bonus_claimed {bouns_type=daily}"), logs("AppsFlyer"));
    }
}
