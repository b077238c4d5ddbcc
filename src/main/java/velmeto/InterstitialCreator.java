/*
 * Gives AdCreator three ways to get an interstitial ad manager: from a service interface, from the
 * online creator with type code 2, or as an inert NoopAdManager after the fallback is reported.
 * The constructor only stores its arguments, and each path reads them unchanged.
 */
package velmeto;

import android.content.Context;

import ads.internal.RequestInfo;
import ads.internal.RequestInfoImpl;
import wrapper.WrappedObject;

public final class InterstitialCreator extends AdCreator {
    public final Context context;
    public final AdSizeParcel adRequest;
    public final String adUnitId;
    public final RequestInfo options;
    public final AdClientFactory adManager;

    public InterstitialCreator(AdClientFactory adManager, Context context, AdSizeParcel adRequest, String adUnitId, RequestInfoImpl options) {
        this.adManager = adManager;
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.options = options;
    }

    @Override
    public final Object fallbackAd() {
        // Reports the fallback under the "interstitial" label before returning the inert manager,
        // whose loadAd logs an error and posts a failure task.
        AdClientFactory.notifyFallback(this.context, "interstitial");
        return new NoopAdManager();
    }

    @Override
    public final Object createAdWith(AdClientService adClientService) {
        // The context is wrapped so the service method can take it as an interface argument.
        WrappedObject remote = new WrappedObject<>(this.context);
        return adClientService.newInterstitialAdManager(remote, this.adRequest, this.adUnitId, this.options);
    }

    @Override
    public final Object createAdOnline() {
        // Type code 2 selects an interstitial here, the same way banner uses 1 and search uses 3.
        return this.adManager.adManagerCreator.createAdManager(this.context, this.adRequest, this.adUnitId, this.options, 2);
    }
}
