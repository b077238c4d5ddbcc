/*
 * Gives AdCreator three ways to get a banner ad manager: from a service interface, from the online
 * creator with type code 1, or as an inert NoopAdManager after the fallback is reported. The
 * constructor only stores its arguments, and each path reads them unchanged.
 */
package velmeto;

import android.content.Context;

import ads.internal.RequestInfo;
import ads.internal.RequestInfoImpl;
import wrapper.WrappedObject;

public final class BannerCreator extends AdCreator {
    public final Context context;
    public final AdSizeParcel adRequest;
    public final String adUnitId;
    public final RequestInfo options;
    public final AdClientFactory adManager;

    public BannerCreator(AdClientFactory adManager, Context context, AdSizeParcel adRequest, String adUnitId, RequestInfoImpl options) {
        this.adManager = adManager;
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.options = options;
    }

    @Override
    public final Object fallbackAd() {
        // Reports the fallback under the "banner" label, then returns a manager whose loadAd logs
        // an error and returns false.
        AdClientFactory.notifyFallback(this.context, "banner");
        return new NoopAdManager();
    }

    @Override
    public final Object createAdWith(AdClientService adClientService) {
        // The context is wrapped so the service method can take it as an interface argument.
        WrappedObject remote = new WrappedObject<>(this.context);
        return adClientService.newBannerAdManager(remote, this.adRequest, this.adUnitId, this.options);
    }

    @Override
    public final Object createAdOnline() {
        // Type code 1 selects a banner here; the interstitial creator passes 2 and the search
        // creator passes 3.
        return this.adManager.adManagerCreator.createAdManager(this.context, this.adRequest, this.adUnitId, this.options, 1);
    }
}
