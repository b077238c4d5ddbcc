/*
 * Contract for an ad manager that covers loading requests, registering listeners, setting size and
 * immersive mode, showing the ad and the pause, resume and destroy lifecycle. loadAd reports its
 * outcome as a boolean, while loadAdWithListener reports through the listener it is given. The
 * getters expose size, response info, playback control, a wrapped view and the mediation adapter
 * name.
 */
package velmeto;

import android.os.IInterface;

import ads.internal.AdListenerBinder;
import wrapper.IWrappedObject;
import wrapper.WrappedObject;

public interface IAdManager extends IInterface {
    boolean loadAd(AdRequestInfo adRequestInfo);

    void setAdListener(AdListenerBinder listener);

    void setManualImpressions(boolean z);

    void loadAdWithListener(AdRequestInfo adRequestInfo, AdLoadListener adLoadListener);

    void setFullScreenListener(FullScreenListener fullScreenListener);

    void setOverlayListener(OverlayListener overlayListener);

    void setAdSize(AdSizeParcel adSizeParcel);

    void setImmersiveMode(boolean z);

    AdSizeParcel getAdSize();

    ResponseInfoHandle getResponseInfo();

    PlaybackController getPlaybackController();

    IWrappedObject getWrappedView();

    void showAd(WrappedObject remote);

    void destroy();

    void setEventListener(EventListener eventListener);

    void setAdClickListener(AdClickListener adClickListener);

    String getMediationAdapterClassName();

    void setUserListener(UserListener userListener);

    void pause();

    void resume();
}
