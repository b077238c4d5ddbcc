// Stand-in for Google Mobile Ads' AdListener: load events of an AdLoader; here only the no-fill
// failure is ever reported, on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only this event exists here; the SDK's AdListener also has onAdLoaded, onAdClicked and
     * others.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
