// Stand-in for Google Mobile Ads' FullScreenContentCallback: events of a shown full-screen ad;
// never called here, since no ad ever loads.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdFailedToShowFullScreenContent and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
