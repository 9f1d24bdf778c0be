/*
 * Wraps one interstitial ad instance: init builds it, attaches a listener and starts the first
 * load. show either displays a ready ad or records a pending request and loads one. The static
 * isNeedLoadShow flag links show to the loaded callback, so an ad requested before it was ready is
 * displayed as soon as loading finishes. Failed loads retry after one second.
 */
package demo;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

// 插屏广告
public class InterstitialUtil {

    /**
     * init() passes it to the ATInterstitial constructor.
     */
    private static String placementId = "YOUR_TOPON_PLACEMENT_ID";
    private static ATInterstitial aTInterstitial;    // 插屏实例
    /**
     * Set by show when no ad is ready and cleared only when show actually displays one, so a
     * pending request survives any number of failed-load retries.
     */
    public static boolean isNeedLoadShow =false ;      // 是否需要播放

    public static void init(final Context context){  //初始化插屏广告

        aTInterstitial = new ATInterstitial(context, placementId);

        aTInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if(isNeedLoadShow){show();}
            }

            @Override
            public void onInterstitialAdLoadFail(final AdError adError) {
                // Retries one second after each failure through load, which skips the request if
                // an ad became ready in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                }, 1000);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoStart() {
            }

            @Override
            public void onInterstitialAdVideoEnd() {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
        aTInterstitial.load();
    }

    public static void load() {
        // Before init the instance is null, so load and show do nothing.
        if(aTInterstitial!=null && !aTInterstitial.isAdReady()){
            aTInterstitial.load();
        }
    }

    public static void show() {
        if(aTInterstitial!=null){
            if(aTInterstitial.isAdReady()){
                isNeedLoadShow = false;
                aTInterstitial.show();
            }else{
                isNeedLoadShow = true;
                aTInterstitial.load();
            }
        }
    }
}
