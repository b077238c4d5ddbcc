// Stand-in for Google Mobile Ads' NativeAd: never created here, since no ad ever fills; it holds
// the listener type AdLoader.Builder.forNativeAd takes.
package com.google.android.gms.ads.nativead;

/**
 * Has none of the SDK's content getters, such as getHeadline, nor destroy.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
