/*
 * Hosts the game. onCreate prepares the window, device info, splash dialog and vibrator, then runs
 * a startup check. The check loads config.ini, requires a network connection and optionally an APK
 * update before initEngine creates the game engine view. When no network is found, a dialog sends
 * the user to wireless settings, and returning from there reruns the whole check through
 * onActivityResult. Ad SDK setup waits until script calls JSBridge.hideSplash, which invokes
 * onInitEngineOver. Lifecycle callbacks reach the engine plugin only once isLoad shows it was
 * created.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.anythink.core.api.ATSDK;
import com.example.utils.UnzipAssets;
import com.game.plugin.protocol;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import utils.gamebox.req.ProtocolBase;

public class MainActivity extends Activity {
    private static String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    private static String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";

    public static Vibrator mVibrator;    // 震动

    /**
     * Request code for the settings screen opened by settingNetwork; onActivityResult matches it
     * to restart the update check.
     */
    public static final int AR_CHECK_UPDATE = 1;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * mPlugin stays null until initEngine, so this flag guards the pause, resume and destroy calls
     * into it.
     */
    boolean isLoad = false;

    public static SplashDialog mSplashDialog;   //Splash启动

    boolean isExit = false;

    /**
     * @zh 检查更新
     */
    public void checkApkUpdate(final Context context) {
        //读取config文件信息
        InputStream is = getClass().getResourceAsStream("/assets/config.ini");
        // config.ini is re-read each time the check reruns, including after returning from network
        // settings.
        config.GetInstance().init(is);

        //确定游戏装载
        checkApkUpdate(context, new ValueCallback<Integer>() {
            public void onReceiveValue(Integer value) {
                // Only a result of exactly 1 starts the engine; any other value closes the
                // activity.
                if (1 == value)
                    //启动游戏引擎
                    initEngine();
                else
                    finish();

            }
        });
    }

    /**
     * @zh 检查更新,APK
     * @para resultCallback 返回是否要继续游戏：1为继续
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> resultCallback) {
        // With no network the check stops here and resultCallback is not called; the result from
        // the settings dialog restarts it.
        if (isOpenNetwork(context) == false) {
            settingNetwork(context, AR_CHECK_UPDATE);
            return;
        }

        // A missing IsHandleUpdateAPK property defaults to 0, so by default the update step is
        // skipped and the game starts.
        if ("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
            Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
            resultCallback.onReceiveValue(1);
            return;
        }

        Log.e("0", "==============Java流程 checkApkUpdate");
        // 检查版本更新
        new AutoUpdateAPK(context, new ValueCallback<Integer>() {
            public void onReceiveValue(Integer value) {
                Log.e("", ">>>>>>>>>>>>>>>>>>");
                // Values other than 1 are passed through unchanged, and the caller treats them as
                // a reason to finish.
                if (1 != value) {
                    resultCallback.onReceiveValue(value);
                    return;
                }

                resultCallback.onReceiveValue(1);
            }
        });
    }


    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // The runtime proxy and options are set before game_plugin_init, and the content view is
        // taken from the plugin only after it is initialised.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        // When network checking is turned off in config, any connection state counts as online.
        if (false == config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = con.getActiveNetworkInfo();
        return !(con == null || ni == null || !ni.isAvailable() || !ni.isConnected());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored.
        if (requestCode == AR_CHECK_UPDATE) {//检查更新
            checkApkUpdate(this);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //unzip data.zip to local
        UnzipAssets.releaseData(this, "data.zip");

        protocol.r(this);
        super.onCreate(savedInstanceState);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // requestFeature must run before any content view is set. That holds here, since
        // initEngine sets the view only after the update check.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏，定义全屏样式

        // Set early because JSBridge tasks and LogUtil reach the activity through this field.
        JSBridge.mMainActivity = this;

        AndroidUtil.setDeviceMsg(this);      //设置整体信息      尽早设置方便使用

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        // Loads config.ini, checks the network and the APK update, then starts the engine.
        checkApkUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }


    /**
     * Runs on the main thread from JSBridge.hideSplash once the splash is dismissed, so the ads
     * are initialised here rather than in onCreate.
     */
    public void onInitEngineOver() {
        //初始化Toponad   初始化广告
        ATSDK.setNetworkLogDebug(true);

        /**
         *
         第一个参数是Context，Activity或者Application
         第二个参数为App ID
         第三个参数为App Key
         */
        ATSDK.init(this, TOPON_APP_ID, TOPON_APP_KEY);
        ATSDK.integrationChecking(getApplicationContext());

        // 视频广告
        RewardedVideoUtil.init(this);
        // 横幅广告
        BannerUtil.init(this);
        // 插屏广告
        InterstitialUtil.init(this);

        // 初始化log
        String logValue = SharedPreferencesUtil.get(this, "initLog201", "").toString();
        // The stored initLog201 flag lets the 201 newbie-guide log fire only while the preference
        // is empty; the flag is written right after the worker thread starts.
        if (logValue == null || logValue.equals("")) {
            Runnable logGroup = new Runnable() {
                @Override
                public void run() {
                    LogUtil.logNewbieGuideAndroid("201");
                }
            };
            new Thread(logGroup).start();
            SharedPreferencesUtil.put(this, "initLog201", "1");
        }

        // 等待post 队列空闲
        HttpUtil.postWait();
    }

    protected void onPause() {
        super.onPause();
        if (isLoad)
            mPlugin.game_plugin_onPause();
    }

    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
    }

    protected void onStart() {
        ProtocolBase.postRequest(this);

        super.onStart();
    }

    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Connection lost, please check netwoinrk").setMessage("Go to network settings??");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The chosen screen is started for a result with requestCode, so returning
                        // from it reruns the check; context must be an Activity for the cast.
                        Intent intent;
                        try {
                            //低于3.0的系统使用旧的设置入口
                            int sdkVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
                            // Build.VERSION.SDK is parsed as an integer. Above API 10 the standard
                            // wireless-settings action is used; otherwise the settings component
                            // is named directly.
                            if (sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            } else {
                                intent = new Intent();
                                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction(Intent.ACTION_VIEW);
                            }
                            ((Activity) context).startActivityForResult(intent, requestCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        alert.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Declining cancels the dialog and closes the activity.
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });
        AlertDialog dialog = alert.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
