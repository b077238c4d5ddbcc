/*
 * Reacts to full-screen events of an interstitial shown from the shared InterstitialHolder.
 * Showing the ad logs and clears the holder's ad reference, dismissal only logs, and clicks are
 * ignored.
 */
package app.fileopen;

import com.google.android.gms.ads.FullScreenContentCallback;

import android.util.Log;

public final class AdDismissCallback extends FullScreenContentCallback {
    public final InterstitialHolder owner;

    public AdDismissCallback(InterstitialHolder owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdClicked() {
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        Log.d("AdImp", "Ad was dismissed.");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        InterstitialHolder interstitialAdManager = this.owner;
        Log.d("AdImp", "Ad showed fullscreen content.");
        System.out.println("atb: inter shown");
        // Clearing at show time makes getAd return null while the ad is still on screen, and it
        // stays null until a later load succeeds.
        interstitialAdManager.ad = null;
    }
}
