/*
 * Gives AdCreator three ways to get a search ad manager: from a service interface, from the online
 * creator with type code 3, or as an inert NoopAdManager after the fallback is reported. Unlike
 * the banner and interstitial creators, it holds no request info.
 */
package velmeto;

import android.content.Context;

import wrapper.WrappedObject;

public final class SearchCreator extends AdCreator {
    public final Context context;
    public final AdSizeParcel adRequest;
    public final String adUnitId;
    public final AdClientFactory adManager;

    public SearchCreator(AdClientFactory adManager, Context context, AdSizeParcel adRequest, String adUnitId) {
        this.adManager = adManager;
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
    }

    @Override
    public final Object fallbackAd() {
        // Reports the fallback under the "search" label before returning the inert manager.
        AdClientFactory.notifyFallback(this.context, "search");
        return new NoopAdManager();
    }

    @Override
    public final Object createAdWith(AdClientService adClientService) {
        WrappedObject remote = new WrappedObject<>(this.context);
        return adClientService.newSearchAdManager(remote, this.adRequest, this.adUnitId);
    }

    @Override
    public final Object createAdOnline() {
        // No request info is kept here, so null is passed in its place, with type code 3 selecting
        // search.
        return this.adManager.adManagerCreator.createAdManager(this.context, this.adRequest, this.adUnitId, null, 3);
    }
}
