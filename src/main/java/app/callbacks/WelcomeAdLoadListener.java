package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import app.fileopen.AdLoadCallback;
import app.fileopen.InterstitialHolder;

/**
 * Called when ad initialisation finishes; it restarts the splash timer and begins loading the
 * splash interstitial.
 */
public final class WelcomeAdLoadListener implements adinit.AdLoadListener {
    public final WelcomeActivity activity;

    public WelcomeAdLoadListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void onAdLoaded(adinit.LoadStatus status) {
        WelcomeActivity welcomeActivity = this.activity;
        int i = WelcomeActivity.DEFAULT_VALUE;
        runtime.Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
        welcomeActivity.adsInitialized = true;
        // The splash timer is restarted with a 15000 ms delay, which gives the interstitial time
        // to load.
        welcomeActivity.splashDelay = 15000;
        welcomeActivity.startSplashTimer();
        InterstitialHolder interstitialHolder = welcomeActivity.adImp;
        // A missing adImp throws an uninitialised-property exception rather than skipping the
        // load.
        if (interstitialHolder == null) {
            runtime.Intrinsics.throwUninitializedPropertyAccessException("adImp");
            throw null;
        }
        // Start loading the splash interstitial unless one is ready or already loading.
        if (!(interstitialHolder.ad != null)) {
            if (!interstitialHolder.loading) {
                String string = welcomeActivity.getString(R.string.ad_inter_splash);
                runtime.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ad_inter_splash)");
                System.out.println("atb: inter is loading");
                adrequest.LoadRequest.Builder builder = new adrequest.LoadRequest.Builder();
                adrequest.LoadRequest request = new adrequest.LoadRequest(builder);
                // The loading flag is set before load is called, so a second callback will not
                // start a duplicate request.
                interstitialHolder.loading = true;
                interstitial.InterstitialLoader.load(welcomeActivity, string, request, new AdLoadCallback(interstitialHolder));
            }
        }
    }
}
