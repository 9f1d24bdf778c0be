/*
 * Exposes static methods that the game's JavaScript calls into, and moves each call onto the
 * Android main thread through m_Handler. The calls drive the splash dialog (progress, colours,
 * tips, hiding), the ad helpers, vibration, the clipboard and analytics events sent through
 * AppsFlyerLib. Some of them answer back to script through ExportJavaFunction.CallBackToJS. Most
 * posted tasks read mMainActivity or MainActivity's static splash and vibrator fields, so
 * MainActivity.onCreate must set them before any task runs. callToJs goes the other way and runs a
 * script statement directly on the calling thread.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;

public class JSBridge {
    /**
     * Assigned in MainActivity.onCreate. The clipboard, preference and analytics calls here and
     * LogUtil.getVersionCode all reach the activity through this field.
     */
    public static MainActivity mMainActivity;

    public static void copyToClipboard(final String text) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
            }
        });
    }

    public static void getDeviceID() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The device ID is returned asynchronously: script receives it in a callback named
                // getDeviceID rather than as a return value.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getDeviceID", AndroidUtil.getDeviceID());
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so a percent of 42.9 shows as 42.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // On the first call the stored initLog102 value is empty, so the newbie-guide 102
                // log starts on a worker thread. The flag is then written as 1, so later colour
                // changes skip the log.
                String logValue = SharedPreferencesUtil.get(mMainActivity, "initLog102", "").toString();
                if (logValue == null || logValue.equals("")) {
                    Runnable logGroup = new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logNewbieGuideAndroid("102");
                        }
                    };
                    new Thread(logGroup).start();
                    SharedPreferencesUtil.put(mMainActivity, "initLog102", "1");
                }
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for anything else, here on the main thread.
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray arr) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] tips = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        tips[i] = arr.getString(i);
                    }
                    // Tips are replaced only after every element has been read; a JSONException
                    // leaves the dialog's current tips as they were.
                    MainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissing the splash is what triggers onInitEngineOver, so the ad SDK and ad
                // helpers are initialised only after script calls hideSplash.
                MainActivity.mSplashDialog.dismissSplash();
                mMainActivity.onInitEngineOver();
            }
        });
    }

    public static void loadRewardedVideoAd(final String adFlag) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoUtil.load(adFlag);
            }
        });
    }

    public static void showRewardedVideoAd(final String adFlag) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isAdReady = RewardedVideoUtil.isAdReady(adFlag);
                // Script is told whether an ad was ready before it is shown. On false a load is
                // started, so a later call can succeed.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardedVideoAd", isAdReady);
                if (isAdReady) {
                    RewardedVideoUtil.show(adFlag);
                } else {
                    RewardedVideoUtil.load(adFlag);
                }
            }
        });
    }

    public static void showBanner(final boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The banner container stays null until BannerUtil.init runs in onInitEngineOver,
                // so earlier calls are ignored. INVISIBLE hides the banner but keeps its layout
                // space.
                if (BannerUtil.bannerContainer != null) {
                    BannerUtil.bannerContainer.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    public static void showInterstitialAD() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialUtil.show();
            }
        });
    }

    public static void levelFinishOne() {
        // The log line is written immediately on the calling thread, while the tracking event
        // itself is sent later from the main-thread queue.
        Log.e("NewLog", "================levelFinishOne");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "levelachieved_1", null);
            }
        });
    }

    public static void levelFinishSeven() {
        Log.e("NewLog", "================levelFinishSeven");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "levelachieved_7", null);
            }
        });
    }

    public static void secondLogin() {
        Log.e("NewLog", "================secondLogin");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "2days_login", null);
            }
        });
    }

    public static void vibrator() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Vibrates for 15 milliseconds; any exception, including one from a null
                    // mVibrator, is swallowed.
                    MainActivity.mVibrator.vibrate(15);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void invite(final String af_description) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Each analytics call builds a fresh parameter map, so values from one event never
                // carry into another.
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_description", af_description);
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "af_invite", eventValue);
            }
        });
    }

    public static void completeRegistration(final String method) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_registration_method", method);
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "af_complete_registration", eventValue);
            }
        });
    }

    public static void levelAchieved(final String level) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_level", level);
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "af_level_achieved", eventValue);
            }
        });
    }

    public static void share(final String description, final String platform) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_description", description);
                eventValue.put("platform", platform);
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "af_share", eventValue);
            }
        });
    }

    public static void tutorialCompletion(final String af_tutorial_id, final String af_content, final boolean af_success) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<>();
                // af_success is autoboxed to Boolean in the Object-valued map, while the other two
                // parameters stay strings.
                eventValue.put("af_success", af_success);
                eventValue.put("af_tutorial_id", af_tutorial_id);
                eventValue.put("af_content", af_content);
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "af_tutorial_completion", eventValue);
            }
        });
    }

    public static void login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "af_login", null);
            }
        });
    }

    public static void bonusClaimed(final String b_type) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("bouns_type", b_type);
                AppsFlyerLib.getInstance().trackEvent(mMainActivity.getApplicationContext(), "bonus_claimed", eventValue);
            }
        });
    }

    /**
     * Bound to the main looper, so every Runnable posted from the bridge methods runs on the UI
     * thread in the order the calls arrived.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Builds the statement window.nativeCallJs(index,"str") and runs it in the engine right away;
     * unlike the other methods it is not posted to m_Handler.
     */
    public static void callToJs(int index, String str) {
        // 转义字符串，避免破坏生成的JS语句
        String escaped = str == null ? null : str.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped before quotes so that the backslashes added for quotes are not
        // doubled again. For index 3 and the text a"b the result is window.nativeCallJs(3,"a\"b").
        // A null str is appended as the four characters null inside the quotes.
        StringBuilder sb = new StringBuilder();
        sb.append("window.nativeCallJs");
        sb.append('(');
        sb.append(index);
        sb.append(',');
        sb.append('"');
        sb.append(escaped);
        sb.append('"');
        sb.append(')');

        Log.d("JSBridge", "callToJs:" + sb.toString());
        ConchJNI.RunJS(sb.toString());
    }
}
