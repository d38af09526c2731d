// Stand-in for the Google Mobile Ads SDK, which is not served here. It sends nothing anywhere:
// there is no network access and no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Does nothing: there is no ad service to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
