/*
 * Interstitial ad that forwards every call to a remote ad manager created once in the constructor.
 * Each method checks the manager for null, calls it, and logs any RemoteException. Only loadAd
 * also reports that failure to its callback. Before loading, the RequestConverter turns the public
 * AdRequestData into the remote request form.
 */
package ads.internal;

import velmeto.AdClientFactory;
import velmeto.AdLoadListener;
import velmeto.AdRequestData;
import velmeto.AdSizeParcel;
import velmeto.CallbackWrapper;
import velmeto.ClientRegistry;
import velmeto.IAdManager;
import velmeto.InterstitialCreator;
import velmeto.RequestConverter;
import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import errors.AdError;
import interstitial.InterstitialAdBase;
import shared.AdCallback;

public final class InterstitialAdImpl extends InterstitialAdBase {

    public final RequestConverter adFactory;

    public final Context context;

    public final IAdManager remoteAdLoader;

    public InterstitialAdImpl(Context context, String adUnitId) {
        // A fresh AdapterCreator and an empty AdSizeParcel go into the InterstitialCreator with
        // the ad unit id.
        AdapterCreator builder = new AdapterCreator();
        this.context = context;
        this.adFactory = RequestConverter.instance;
        AdClientFactory clientFactory = ClientRegistry.instance.clientFactory;
        AdSizeParcel sizeParcel = new AdSizeParcel();
        // getClass() throws NullPointerException at this point if the registry holds no client
        // factory.
        clientFactory.getClass();
        // execute(context, false) yields the manager, and every method below checks it for null
        // before use.
        this.remoteAdLoader = (IAdManager) new InterstitialCreator(clientFactory, context, sizeParcel, adUnitId, builder).execute(context, false);
    }

    @Override
    public final void setContentCallback(AdCallback callback) {
        try {
            IAdManager manager = this.remoteAdLoader;
            if (manager != null) {
                manager.setCallback(new CallbackWrapper(callback));
            }
        } catch (RemoteException remoteException) {
            AdLogger.logException(remoteException);
        }
    }

    @Override
    public final void setShowImmediately(boolean showImmediately) {
        try {
            IAdManager manager = this.remoteAdLoader;
            if (manager != null) {
                manager.setShowImmediately(showImmediately);
            }
        } catch (RemoteException remoteException) {
            AdLogger.logException(remoteException);
        }
    }

    @Override
    public final void show(Activity activity) {
        // A null activity only draws a warning, and the show goes ahead with a holder wrapping
        // null.
        if (activity == null) {
            AdLogger.logWarning("The activity for show is null, will proceed with show using the context provided when loading the ad.");
        }
        try {
            IAdManager manager = this.remoteAdLoader;
            if (manager != null) {
                manager.showAd(new remote.ObjectHolder<>(activity));
            }
        } catch (RemoteException remoteException) {
            AdLogger.logException(remoteException);
        }
    }

    /**
     * With a null manager nothing is sent and the callback is never called.
     */
    public final void loadAd(AdRequestData request, AdCallback callback) {
        try {
            IAdManager manager = this.remoteAdLoader;
            if (manager != null) {
                RequestConverter factory = this.adFactory;
                Context ctx = this.context;
                // getClass() throws NullPointerException if the converter instance is null, even
                // though convert is called statically.
                factory.getClass();
                manager.loadAd(RequestConverter.convert(ctx, request), new AdLoadListener(callback, this));
            }
        } catch (RemoteException remoteException) {
            AdLogger.logException(remoteException);
            // Unlike the other methods, a RemoteException here also reaches the caller. It arrives
            // as an AdError with code 0, the message "Internal Error." and the SDK's domain
            // string.
            AdError error = new AdError(0, "Internal Error.", "com.google.android.gms.ads", null, null);
            callback.onAdFailedToLoad(error);
        }
    }
}
