/*
 * Client-side Binder proxy that asks a remote creator for an out-of-context tester. It writes the
 * wrapped object, the request info and a fixed constant, sends transaction code 1 and turns the
 * returned binder into an IOutOfContextTester. A same-process implementation is used directly;
 * otherwise the binder is wrapped in OutOfContextTesterProxy.
 */
package velmeto;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import ads.internal.BinderProxyBase;
import ads.internal.ParcelHelper;
import ads.internal.RequestInfo;
import wrapper.WrappedObject;

public final class OutOfContextTesterCreatorProxy extends BinderProxyBase {
    public OutOfContextTesterCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
    }

    public final IOutOfContextTester newOutOfContextTester(WrappedObject remote, RequestInfo requestInfo) {
        IOutOfContextTester tester;
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remote);
        ParcelHelper.writeInterface(data, requestInfo);
        // The fixed constant must follow the two interface arguments, because the remote side
        // reads fields in this order.
        data.writeInt(231700000);
        Parcel reply = transactAndReply(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null tester, so callers must check the result before
        // calling startTest.
        if (readStrongBinder == null) {
            tester = null;
        } else {
            // Prefer the local implementation when the binder lives in this process
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            tester = queryLocalInterface instanceof IOutOfContextTester ? (IOutOfContextTester) queryLocalInterface : new OutOfContextTesterProxy(readStrongBinder);
        }
        // The reply is recycled on both branches, and only after the binder has been read from it.
        reply.recycle();
        return tester;
    }
}
