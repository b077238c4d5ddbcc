/*
 * Forwards an adapter's load failure to a native ad listener, holding the adapter itself rather
 * than a wrapper. It logs code, message and domain under the adapter's class name, then reports
 * the failure as an error info object, as code plus message, and as the bare code.
 */
package ads.internal;

import android.os.RemoteException;

import errors.LoadError;
import mediation.AdNetworkAdapter;
import mediation.LoadFailureCallback;

public final class MediationLoadFailureListener implements LoadFailureCallback {
    public final ConsentSuccessListener nativeAd;
    public final AdNetworkAdapter adapter;

    public MediationLoadFailureListener(ConsentSuccessListener nativeAd, AdNetworkAdapter adapter) {
        this.nativeAd = nativeAd;
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(LoadError adError) {
        int code = adError.code;
        String message = adError.message;
        try {
            if (false) {
                throw new RemoteException();
            }
            // getCanonicalName returns null for anonymous or local adapter classes, so the log
            // line then starts with "null".
            AdLogger.logDebug(adapter.getClass().getCanonicalName() + "failed to load mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message + ". ErrorDomain = " + adError.domain);
            // These reports run in this order; a RemoteException from one skips the rest and is
            // only logged.
            nativeAd.onAdFailedWithError(adError.toErrorInfo());
            nativeAd.onAdFailedWithMessage(adError.code, adError.message);
            nativeAd.onAdFailedToLoad(adError.code);
        } catch (RemoteException remoteException) {
            AdLogger.logError("", remoteException);
        }
    }
}
