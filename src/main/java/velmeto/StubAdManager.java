/*
 * Ad manager whose load, event and request callbacks do nothing. It only records a full-screen
 * listener in callback and creates an AdCallbackBridge that wraps this instance.
 */
package velmeto;

import ads.internal.AdEvent;
import ads.internal.CustomTemplateAdImpl;
import ads.internal.LoadedAd;
import ads.internal.TemplateAdInfo;

public final class StubAdManager extends StubBase2 {
    public AdCallback callback;

    @Override
    public final AdResponseHandler createCallbackBridge() {
        return new AdCallbackBridge(this);
    }

    @Override
    public final void onAdLoaded(LoadedAd adImpl) {
    }

    @Override
    public final void onAdEvent(AdEvent adEvent) {
    }

    @Override
    public final void onAdRequest(String adUnitId, TemplateAdInfo info, CustomTemplateAdImpl listener) {
    }

    @Override
    public final void setCallbackListener(FullScreenListener fullScreenListener) {
        // The listener is kept in callback, where the bridge built from this instance can reach
        // it.
        this.callback = fullScreenListener;
    }
}
