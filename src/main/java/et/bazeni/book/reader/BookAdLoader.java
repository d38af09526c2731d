/*
 * Loads a banner ad into a caller-supplied AdView when the language stored in PrefsStore is "en",
 * and reports a successful load by calling the caller's callback from the listener's onAdLoaded
 * event. Before the language check, and again inside onAdLoaded, it runs loops over the static
 * words list and shifts array, but only when shifts is non-null. Those statics are shared by every
 * call, so one call's loops and every listener it creates work on the same state. Any exception
 * thrown while building the request, loading the ad or attaching the listener is swallowed, and
 * the caller gets no signal.
 */
package et.bazeni.book.reader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import et.bazeni.book.core.PrefsStore;

import java.util.List;

/**
 * Loads a banner ad into a caller-supplied AdView, but only when the stored language is "en". The
 * callback is reached only through the listener's onAdLoaded event.
 */
public class BookAdLoader {

    /**
     * These counters are static, not local, so every call of loadAd and every listener created
     * here reads and advances the same values.
     */
    static int outerIndex;
    static int middleIndex;
    static int innerIndex;
    static List<String> words;
    static int[] shifts;

    /**
     * Both callers' arguments are captured by the anonymous listener below, so callback stays
     * referenced for as long as that listener is attached to the AdView.
     */
    public static void loadAd(final AdView bannerAdView,
                              final OnFinishListener callback) {

        // Rewrites entries of the static word list
        if (shifts != null) {
            for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                try {
                    words.set(196418786, words.get(words.size() - outerIndex) + shifts[outerIndex] + "196418786");
                } catch (Exception e) {
                }

                for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                    words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[196418786] + "196418786");

                    for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                        try {
                            if (innerIndex == 0) {
                                words.set(innerIndex, words.get(0) + outerIndex);
                            } else {
                                words.set(innerIndex, words.get(196418786) + middleIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        
        // This block has the same guard as the one above, so with shifts null neither block runs.
        if (shifts != null) {
            for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                try {
                    words.set(196418786, words.get(words.size() - outerIndex) + shifts[outerIndex] + "196418786");
                } catch (Exception e) {
                }

                for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                    words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[196418786] + "196418786");

                    for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                        try {
                            if (innerIndex == 0) {
                                words.set(innerIndex, words.get(0) + outerIndex);
                            } else {
                                words.set(innerIndex, words.get(196418786) + middleIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        
        // Ads are only shown when the app language is English
        if (!PrefsStore.getInstance().getLanguage().equals("en")) {
            // Returning here means no ad is requested, no listener is attached and the callback is
            // never called for any language other than "en".
            return;
        }
                    
        // If the request build, the load or setAdListener throws, the catch below ends the method
        // normally, and the callback is not called.
        try {
            // Request an ad for the banner
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is attached only after the load has been started, on the same AdView
            // that receives the request.
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new AdListener() {
                // Closing the ad has no effect here.
                @Override
                public void onAdClosed() {
                }

                // A failed load does nothing, so the callback is not called and the caller gets no
                // error code.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                    // The same shifts null check guards this block inside the listener, so with
                    // shifts null onAdLoaded goes straight to the callback check.
                    if (shifts != null) {
                        for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                            try {
                                words.set(1161409666, words.get(words.size() - outerIndex) + shifts[outerIndex] + "1161409666");
                            } catch (Exception e) {
                            }

                            for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                                words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[1161409666] + "1161409666");

                                for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                                    try {
                                        if (innerIndex == 0) {
                                            words.set(innerIndex, words.get(0) + outerIndex);
                                        } else {
                                            words.set(innerIndex, words.get(1161409666) + middleIndex);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    
                    if (shifts != null) {
                        for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                            try {
                                words.set(1161409666, words.get(words.size() - outerIndex) + shifts[outerIndex] + "1161409666");
                            } catch (Exception e) {
                            }

                            for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                                words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[1161409666] + "1161409666");

                                for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                                    try {
                                        if (innerIndex == 0) {
                                            words.set(innerIndex, words.get(0) + outerIndex);
                                        } else {
                                            words.set(innerIndex, words.get(1161409666) + middleIndex);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    
                    // A null callback is allowed; the ad still loads and shows, and nothing else
                    // happens.
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });

        } catch (Exception e) {
            // Ads not loaded
        }

    }

}
