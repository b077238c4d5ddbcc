/*
 * Receiving side of the initialization callback: transaction 1 is decoded into a list of
 * ConfigParcel objects and handed to onStatusesReported.
 */
package ads.internal;

import android.os.Parcel;

import java.util.ArrayList;

import client.InitializationReporter;

public abstract class InitializationCallbackStub extends BinderStubBase implements InitializationCallback {
    public InitializationCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Any other code returns false, leaving the call unhandled here.
        if (i != 1) {
            return false;
        }
        ArrayList list = parcel.createTypedArrayList(ConfigParcel.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        ((InitializationReporter) this).onStatusesReported(list);
        parcel2.writeNoException();
        return true;
    }
}
