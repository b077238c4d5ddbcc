/*
 * Lazily created singleton holding the current interstitial ad and a loading flag; AdLoadCallback
 * and AdDismissCallback write both fields directly.
 */
package app.fileopen;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialHolder {
    public static InterstitialHolder instance;

    public InterstitialAd ad;
    public boolean loading;

    public static InterstitialHolder getInstance() {
        if (instance == null) {
            instance = new InterstitialHolder();
        }
        return instance;
    }

    public InterstitialAd getAd() {
        return ad;
    }
}
