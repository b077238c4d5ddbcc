/*
 * Binder proxy for IOutOfContextTester whose one call, startTest, sends the string and the two
 * wrapped objects as a one-way transaction with code 1.
 */
package velmeto;

import android.os.IBinder;
import android.os.Parcel;
import ads.internal.BinderProxyBase;
import ads.internal.ParcelHelper;
import wrapper.WrappedObject;

public final class OutOfContextTesterProxy extends BinderProxyBase implements IOutOfContextTester {
    public OutOfContextTesterProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override
    public final void startTest(String adUnitId, WrappedObject remote, WrappedObject remote2) {
        Parcel data = obtainData();
        data.writeString(adUnitId);
        ParcelHelper.writeInterface(data, remote);
        ParcelHelper.writeInterface(data, remote2);
        // One-way, so the call returns without waiting for the remote side and no reply parcel is
        // read.
        transactOneway(data, 1);
    }
}
