/*
 * Client proxy for a remote custom template ad. Each call maps to a transaction code (10 for the
 * render check, 9 for the media view, 4 for the template id) and reads one reply value before
 * recycling the reply.
 */
package ads.internal;

import android.os.IBinder;
import android.os.Parcel;

import dynamic.RemoteObject;

public final class NativeCustomTemplateAdProxy extends BinderProxyBase implements CustomTemplateAdSource {
    public NativeCustomTemplateAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    public final boolean isAdRendered(RemoteObject view) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, view);
        Parcel reply = transactForReply(data, 10);
        // Booleans travel as ints, and any nonzero value reads as true.
        boolean rendered = reply.readInt() != 0;
        reply.recycle();
        return rendered;
    }

    public final RemoteObject getMediaView() {
        Parcel reply = transactForReply(obtainData(), 9);
        RemoteObject mediaView = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return mediaView;
    }

    public final String getTemplateId() {
        Parcel reply = transactForReply(obtainData(), 4);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
