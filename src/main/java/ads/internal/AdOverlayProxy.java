/*
 * Client-side proxy for the remote IAdOverlay interface. Each method obtains a request parcel from
 * the base class, writes its arguments in order and sends it under a fixed transaction code. The
 * codes follow activity lifecycle events: onCreate 1, onRestart 2, onStart 3, onResume 4, onPause
 * 5, and so on. They must match the remote side's dispatch. onSaveInstanceState and
 * shouldAllowBackPress read a reply parcel and recycle it; all the others send without reading a
 * result.
 */
package ads.internal;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AdOverlayProxy extends BinderProxyBase implements AdOverlay {
    public AdOverlayProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final void attachObject(remote.ObjectHolder whatHappenedObj) {
        Parcel data = obtainRequest();
        // The holder goes out through ParcelHelper.writeInterface before the call under code 13.
        ParcelHelper.writeInterface(data, whatHappenedObj);
        transactVoid(data, 13);
    }

    @Override
    public final void onPause() {
        Parcel data = obtainRequest();
        transactVoid(data, 5);
    }

    @Override
    public final void onUserLeaveHint() {
        Parcel data = obtainRequest();
        transactVoid(data, 10);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Parcel data = obtainRequest();
        // Written in signature order, so the remote reader must take requestCode, then
        // permissions, then grantResults.
        data.writeInt(requestCode);
        data.writeStringArray(permissions);
        data.writeIntArray(grantResults);
        transactVoid(data, 15);
    }

    @Override
    public final void onStart() {
        Parcel data = obtainRequest();
        transactVoid(data, 3);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Parcel data = obtainRequest();
        ParcelHelper.writeParcelable(data, bundle);
        transactVoid(data, 1);
    }

    @Override
    public final void onBackPressed() {
        Parcel data = obtainRequest();
        transactVoid(data, 9);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Parcel data = obtainRequest();
        ParcelHelper.writeParcelable(data, bundle);
        Parcel reply = transactWithReply(data, 6);
        // The reply begins with a presence int. When it is non-zero, the remote state is read into
        // the caller's own bundle in place, so that Bundle object carries the result. A zero
        // leaves the bundle untouched.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        // The reply is recycled only after every read from it is done.
        reply.recycle();
    }

    @Override
    public final void onStop() {
        Parcel data = obtainRequest();
        transactVoid(data, 7);
    }

    @Override
    public final void onWindowAttached() {
        Parcel data = obtainRequest();
        transactVoid(data, 14);
    }

    @Override
    public final void onDestroy() {
        Parcel data = obtainRequest();
        transactVoid(data, 8);
    }

    @Override
    public final void onResume() {
        Parcel data = obtainRequest();
        transactVoid(data, 4);
    }

    @Override
    public final boolean shouldAllowBackPress() {
        Parcel data = obtainRequest();
        Parcel reply = transactWithReply(data, 11);
        ClassLoader classLoader = ParcelHelper.classLoader;
        // The remote answers with an int, and any non-zero value means true.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void onRestart() {
        Parcel data = obtainRequest();
        transactVoid(data, 2);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Parcel data = obtainRequest();
        // requestCode and resultCode precede the intent, and the remote reader must take them in
        // this order.
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        ParcelHelper.writeParcelable(data, intent);
        transactVoid(data, 12);
    }
}
