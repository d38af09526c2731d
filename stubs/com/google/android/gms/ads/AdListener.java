// Stand-in for the Google Mobile Ads SDK, which is not served here. It sends nothing anywhere:
// these callbacks are only called by the stand-in AdView.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
