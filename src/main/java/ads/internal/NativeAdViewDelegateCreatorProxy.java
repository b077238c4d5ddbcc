/*
 * Client proxy that asks a remote creator to build a native ad view delegate, sending three
 * wrapped objects and a fixed int as transaction 1 and returning the binder from the reply.
 */
package ads.internal;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.RemoteObjectWrapper;

public final class NativeAdViewDelegateCreatorProxy extends BinderProxyBase implements AdViewDelegateCreator {
    public NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    public final IBinder createNativeAdViewDelegate(RemoteObjectWrapper first, RemoteObjectWrapper second, RemoteObjectWrapper third) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, first);
        ParcelHelper.writeStrongInterface(data, second);
        ParcelHelper.writeStrongInterface(data, third);
        data.writeInt(231700000);
        Parcel reply = transactForReply(data, 1);
        // The binder is read before recycle because the reply must not be touched after it is
        // recycled; the caller turns the binder into an interface.
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
