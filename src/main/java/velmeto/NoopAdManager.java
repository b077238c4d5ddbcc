package velmeto;

import ads.internal.AdListenerBinder;
import ads.internal.AdLogger;
import ads.internal.MainThread;
import wrapper.IWrappedObject;
import wrapper.WrappedObject;

/**
 * Inert ad manager returned when no service-backed manager can be created; getters return null and
 * setters other than the ad and full-screen listeners are ignored.
 */
public final class NoopAdManager extends StubBase {
    public AdCallback callback;

    @Override
    public final void destroy() {
    }

    @Override
    public final AdSizeParcel getAdSize() {
        return null;
    }

    @Override
    public final ResponseInfoHandle getResponseInfo() {
        return null;
    }

    @Override
    public final PlaybackController getPlaybackController() {
        return null;
    }

    @Override
    public final void setOverlayListener(OverlayListener overlayListener) {
    }

    @Override
    public final boolean loadAd(AdRequestInfo adRequestInfo) {
        // Loading never succeeds here; it logs why, posts a failure callback to the main thread
        // and returns false.
        AdLogger.logError("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Posting rather than calling directly keeps the listener callback on the main thread and
        // after loadAd returns.
        MainThread.handler.post(new RecentDocumentsObserver(1, this));
        return false;
    }

    @Override
    public final void setManualImpressions(boolean manual) {
    }

    @Override
    public final void setAdSize(AdSizeParcel adSize) {
    }

    @Override
    public final void setAdListener(AdListenerBinder listener) {
        // Kept where the posted failure task reads it, so the ad listener learns the load failed.
        this.callback = listener;
    }

    @Override
    public final void setAdClickListener(AdClickListener adClickListener) {
    }

    @Override
    public final void setEventListener(EventListener eventListener) {
    }

    @Override
    public final String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public final void setImmersiveMode(boolean z) {
    }

    @Override
    public final void showAd(WrappedObject remote) {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void setUserListener(UserListener userListener) {
    }

    @Override
    public final void loadAdWithListener(AdRequestInfo adRequestInfo, AdLoadListener adLoadListener) {
    }

    @Override
    public final void setFullScreenListener(FullScreenListener fullScreenListener) {
        // Kept like the ad listener; the posted task can read it to notify the caller.
        this.callback = fullScreenListener;
    }

    @Override
    public final IWrappedObject getWrappedView() {
        return null;
    }
}
