package app.fileopen;

import a0.AdCallback;

import android.util.Log;

import l5.AdError;
import s5.InterstitialAd;

/**
 * Loads the interstitial into its holder and clears the loading flag on either outcome.
 */
public final class AdLoadCallback extends AdCallback {
    public final InterstitialHolder owner;

    public AdLoadCallback(InterstitialHolder owner) {
        this.owner = owner;
    }

    @Override // a0.AdCallback
    public final void onAdFailedToLoad(AdError loadAdError) {
        InterstitialHolder interstitialAdManager = this.owner;
        Log.d("AdImp", loadAdError.message);
        System.out.println("atb: inter load failed");
        // The ad is cleared on failure so no stale ad is shown and a new load can start.
        interstitialAdManager.loading = false;
        interstitialAdManager.ad = null;
        Log.d("AMDF", "ad load failed");
    }

    @Override // a0.AdCallback
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        InterstitialHolder interstitialAdManager = this.owner;
        Log.d("AdImp", "Ad was loaded.");
        System.out.println("atb: inter loaded");
        // The ad is stored before loading is cleared, so a reader never sees not loading with no
        // ad after success.
        interstitialAdManager.ad = interstitialAd;
        interstitialAdManager.loading = false;
        Log.d("AMDF", "ad is loaded ");
    }
}
