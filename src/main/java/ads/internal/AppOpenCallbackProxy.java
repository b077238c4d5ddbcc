/*
 * Client proxy for the remote IAppOpenCallback interface. onAdLoaded writes the ad info through
 * ParcelHelper.writeParcelable and sends it under transaction code 4 without reading a result.
 */
package ads.internal;

import velmeto.AdInfoParcel;
import android.os.IBinder;
import android.os.Parcel;

public final class AppOpenCallbackProxy extends BinderProxyBase implements AppOpenCallback {
    public AppOpenCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
    }

    @Override
    public final void onAdLoaded(AdInfoParcel adInfo) {
        Parcel data = obtainRequest();
        ParcelHelper.writeParcelable(data, adInfo);
        transactVoid(data, 4);
    }
}
