/*
 * Shows a full-screen dialog that cannot be cancelled, whose vertical layout holds a percent line
 * above a tip line near the bottom. The tip line is driven by mNextTip, a runnable on a Handler
 * made on the thread that built the dialog; it reposts itself every three seconds while there are
 * tips. setTips restarts that cycle, and dismissSplash stops it before closing the dialog.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen splash over the game while it loads: a solid background, the progress line and a
 * tip line that shows the tips one at a time.
 */
public class SplashDialog extends Dialog {
    private static final int TIP_INTERVAL_MS = 3000;

    private LinearLayout mLayout;
    private TextView mPercentView;   // 进度
    private TextView mTipsView;      // 提示
    /**
     * Starts empty, so the tip runnable does nothing until setTips supplies tips.
     */
    private String[] mTips = new String[0];
    private int mTipIndex = 0;
    private Handler mHandler = new Handler();

    private Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            if (mTips.length > 0) {
                // The modulo loops the tips: with two tips, indices 0, 1, 2, 3 show tip one, tip
                // two, tip one, tip two.
                mTipsView.setText(mTips[mTipIndex % mTips.length]);
                mTipIndex++;
                mHandler.postDelayed(this, TIP_INTERVAL_MS);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The 80 units of bottom padding are pixels, not dp, and lift the text off the bottom
        // edge.
        mLayout.setPadding(0, 0, 0, 80);
        mPercentView = new TextView(context);
        mTipsView = new TextView(context);
        mLayout.addView(mPercentView);
        mLayout.addView(mTipsView);
        setContentView(mLayout);
        // The back key does not close the splash.
        setCancelable(false);
        setBackgroundColor(Color.BLACK);
        setFontColor(Color.WHITE);
        setPercent(0);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        // INVISIBLE, not GONE, keeps the lines' space, so the layout does not shift when they are
        // hidden.
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        mPercentView.setVisibility(visibility);
        mTipsView.setVisibility(visibility);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        mPercentView.setTextColor(color);
        mTipsView.setTextColor(color);
    }

    /**
     * Starts the tips over from the first one.
     */
    public void setTips(String[] tips) {
        mTips = tips;
        mTipIndex = 0;
        // Removing the pending post first keeps one cycle running; without it, each call would add
        // another chain of posts. An empty array stops the cycle and leaves the last tip on
        // screen.
        mHandler.removeCallbacks(mNextTip);
        // The first tip shows at once instead of after the first three-second wait.
        mNextTip.run();
    }
}
