/*
 * Forwards a mediation adapter's load failure to a listener. It logs code, message and domain
 * under the adapter's class name, then reports the failure three ways: as an error info object, as
 * code plus message, and as the bare code.
 */
package ads.internal;

import android.os.RemoteException;

import errors.LoadError;
import mediation.LoadFailureCallback;

public final class MediationLoadErrorListenerTwo implements LoadFailureCallback {
    public final MediationAdapterWrapper adapterHolder;
    public final ConsentSuccessListener ad;

    public MediationLoadErrorListenerTwo(MediationAdapterWrapper adapterHolder, ConsentSuccessListener ad) {
        this.adapterHolder = adapterHolder;
        this.ad = ad;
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
            AdLogger.logDebug(this.adapterHolder.adapter.getClass().getCanonicalName() + "failed to loaded mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message + ". ErrorDomain = " + adError.domain);
            // These reports run in this order; a RemoteException from one skips the rest and is
            // only logged.
            this.ad.onAdFailedWithError(adError.toErrorInfo());
            this.ad.onAdFailedWithMessage(adError.code, adError.message);
            this.ad.onAdFailedToLoad(adError.code);
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
    }
}
