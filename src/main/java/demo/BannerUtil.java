/*
 * Builds the banner ad view once, wraps it in a container pinned to the bottom of the activity's
 * content, then starts its first load. bannerContainer is the handle that other code uses to show
 * or hide it.
 */
package demo;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

// 横幅广告
public class BannerUtil {

    private static String placementId = "YOUR_TOPON_PLACEMENT_ID";
    private static final int BANNER_HEIGHT_DP = 50;
    /**
     * At the bottom of the activity, over the game view; JSBridge.showBanner shows or hides it.
     */
    public static FrameLayout bannerContainer;   // 横幅容器

    public static void init(final Activity activity) {  //初始化横幅广告
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placementId);

        bannerContainer = new FrameLayout(activity);
        bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 50 dp to pixels: on a screen of density 3 that is 150 pixels, cut to an int.
        int height = (int) (BANNER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(bannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        bannerView.loadAd();
    }
}
