/*
 * Runs when Mobile Ads initialization completes for the splash screen. It marks ads as
 * initialized, sets the countdown to 15 seconds and starts it. It then begins loading the splash
 * interstitial into the activity's InterstitialHolder. The holder's ad and loading fields allow at
 * most one load at a time: a ready ad or a load in progress skips the request. The holder is also
 * passed to AdLoadCallback along with the request.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

import app.fileopen.AdLoadCallback;
import app.fileopen.InterstitialHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class WelcomeAdLoadListener implements OnInitializationCompleteListener {
    public final WelcomeActivity activity;

    public WelcomeAdLoadListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        WelcomeActivity welcomeActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
        welcomeActivity.setAdsInitialized(true);
        // The remaining time is set before startCountdown runs, so the countdown begins from 15000
        // ms.
        welcomeActivity.setRemainingMillis(15000L);
        welcomeActivity.startCountdown();
        InterstitialHolder interstitialHolder = welcomeActivity.interstitialHolder;
        // If the holder was never set, this fails with an uninitialized-property exception; the
        // throw null after that call is never reached.
        if (interstitialHolder == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("interstitialHolder");
            throw null;
        }
        // Start loading the splash interstitial unless one is ready or already loading.
        if (!(interstitialHolder.ad != null)) {
            if (!interstitialHolder.loading) {
                // The ad unit id comes from the ad_inter_splash string resource.
                String string = welcomeActivity.getString(R.string.ad_inter_splash);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ad_inter_splash)");
                System.out.println("atb: inter is loading");
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest request = builder.build();
                // Loading is marked before the request starts, so a second completion callback
                // arriving in the meantime skips the load.
                interstitialHolder.loading = true;
                InterstitialAd.load(welcomeActivity, string, request, new AdLoadCallback(interstitialHolder));
            }
        }
    }
}
