package demo;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

// 激励视频广告
public class RewardedVideoUtil {

    /**
     * The first argument of window.nativeCallJs when the player has earned a reward.
     */
    public static final int REWARD_CALL_INDEX = 1;

    private static String placementId = "YOUR_TOPON_PLACEMENT_ID";
    private static ATRewardVideoAd mRewardVideoAd;    // 激励视频实例
    /**
     * The adFlag of the ad last shown, sent back to JS with its reward.
     */
    private static String mShowAdFlag = "";

    public static void init(final Context context) {  //初始化激励视频广告

        mRewardVideoAd = new ATRewardVideoAd(context, placementId);

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Retries one second after every failure, like the interstitial.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(mShowAdFlag);
                    }
                }, 1000);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                JSBridge.callToJs(REWARD_CALL_INDEX, mShowAdFlag);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // The shown ad is used up; the next one loads now.
                load(mShowAdFlag);
            }
        });
        mRewardVideoAd.load();
    }

    public static void load(String adFlag) {
        // Skips the request while an ad is already cached.
        if (mRewardVideoAd != null && !mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.load();
        }
    }

    public static boolean isAdReady(String adFlag) {
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    public static void show(String adFlag) {
        if (isAdReady(adFlag)) {
            mShowAdFlag = adFlag;
            mRewardVideoAd.show();
        }
    }
}
