package app.fileopen;

import s5.InterstitialAd;

/**
 * Holds the current interstitial and whether a load is in progress.
 */
public final class InterstitialHolder {
    public static InterstitialHolder instance;

    public InterstitialAd ad;
    public boolean loading;
}
