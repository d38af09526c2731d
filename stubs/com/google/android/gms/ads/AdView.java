// Stand-in for the Google Mobile Ads SDK, which is not served here. It sends nothing anywhere:
// the view shows a plain grey placeholder banner, and loadAd only reports onAdLoaded to its
// listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView banner = new TextView(context);
        banner.setText("Advertisement");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sends nothing. The listener is read when the posted task runs, so a listener set right after
     * this call is the one told.
     */
    public void loadAd(AdRequest request) {
        // The real AdView throws IllegalStateException when the ad size or ad unit ID is missing
        // and can report onAdFailedToLoad; this one checks nothing and always reports a load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
