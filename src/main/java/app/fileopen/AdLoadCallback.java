/*
 * Records the outcome of an interstitial load in the InterstitialHolder it was given. Success
 * stores the loaded ad and failure stores null, and both outcomes reset the loading flag to false.
 * The failure message comes from the LoadAdError and is logged.
 */
package app.fileopen;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialHolder owner;

    public AdLoadCallback(InterstitialHolder owner) {
        this.owner = owner;
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialHolder interstitialAdManager = this.owner;
        Log.d("AdImp", loadAdError.getMessage());
        System.out.println("atb: inter load failed");
        // Failure also nulls ad, so any ad loaded earlier and not yet shown is dropped as well.
        interstitialAdManager.loading = false;
        interstitialAdManager.ad = null;
        Log.d("AMDF", "ad load failed");
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdLoaded(InterstitialAd obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        InterstitialHolder interstitialAdManager = this.owner;
        Log.d("AdImp", "Ad was loaded.");
        System.out.println("atb: inter loaded");
        interstitialAdManager.ad = interstitialAd;
        interstitialAdManager.loading = false;
        Log.d("AMDF", "ad is loaded ");
    }
}
