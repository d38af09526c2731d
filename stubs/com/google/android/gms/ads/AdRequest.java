// Stand-in for the Google Mobile Ads SDK, which is not served here. It sends nothing anywhere:
// a request holds no data and is never sent.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
