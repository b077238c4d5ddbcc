/*
 * Client-side Binder proxy for the IAdManagerCreator descriptor that asks a remote service for a
 * banner ad manager. newBannerAdapter writes its arguments in a fixed order, sends transaction
 * code 2 and returns the IBinder read from the reply, without wrapping it in an interface.
 */
package velmeto;

import android.os.IBinder;
import android.os.Parcel;
import ads.internal.BinderProxyBase;
import ads.internal.ParcelHelper;
import ads.internal.RequestInfo;
import wrapper.WrappedObject;

public final class AdManagerCreatorProxy extends BinderProxyBase {
    public AdManagerCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    public final IBinder newBannerAdapter(WrappedObject remote, AdSizeParcel adSizeParcel, String appId, RequestInfo requestInfo, int i) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remote);
        ParcelHelper.writeParcelable(data, adSizeParcel);
        data.writeString(appId);
        ParcelHelper.writeInterface(data, requestInfo);
        // A fixed constant sits between the request info and the caller's int; the remote side
        // reads fields in exactly this order.
        data.writeInt(231700000);
        data.writeInt(i);
        Parcel reply = transactAndReply(data, 2);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is read before the reply is recycled, because a recycled parcel cannot be
        // read.
        reply.recycle();
        return readStrongBinder;
    }
}
