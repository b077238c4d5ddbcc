/*
 * Sends a status list to a remote initialization callback as a typed list in transaction 1, the
 * only code the matching stub accepts.
 */
package ads.internal;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class InitializationCallbackProxy extends BinderProxyBase implements InitializationCallback {
    public InitializationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    public final void onStatusesReported(List list) {
        Parcel data = obtainData();
        data.writeTypedList(list);
        transactVoid(data, 1);
    }
}
