/*
 * Client proxy for remote offline utilities: an intent goes out as transaction 1, a wrapped object
 * with two strings as 2, and a flush with no arguments as 3. None of these calls returns a value.
 */
package ads.internal;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import dynamic.RemoteObjectWrapper;

public final class OfflineUtilsProxy extends BinderProxyBase implements OfflineUtils {
    public OfflineUtilsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }

    public final void startIntent(Intent intent) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, intent);
        transactVoid(data, 1);
    }

    public final void flush() {
        transactVoid(obtainData(), 3);
    }

    public final void reportOfflineEvent(RemoteObjectWrapper wrapper, String str, String str2) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        // The strings are written in argument order, and the receiver must read them in that same
        // order.
        data.writeString(str);
        data.writeString(str2);
        transactVoid(data, 2);
    }
}
