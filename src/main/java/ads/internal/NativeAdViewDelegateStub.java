/*
 * Receiving side of the native ad view delegate binder interface. onTransact accepts codes 1 to 9
 * and consumes each call's arguments in order; most codes then check that nothing is left unread.
 * Handled calls get a no-exception reply, and any other code returns false.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import client.AdViewDelegateService;
import dynamic.RemoteObject;

public abstract class NativeAdViewDelegateStub extends BinderStubBase implements AdViewDelegate {
    public static final int STUB_ID;

    static {
        STUB_ID = 0;
    }

    public NativeAdViewDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    // Reads each call's arguments but performs no action for it.
    @Override
    public final boolean onTransact(int opcode, Parcel data, Parcel reply) {
        switch (opcode) {
            case 1:
                // Code 1 reads a string ahead of the binder that codes 3, 6 and 7 expect, then
                // shares their path.
                data.readString();
                // falls through
            case 3:
            case 6:
            case 7:
                RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(data);
                break;
            // Code 2 is the only one that writes a result: a null interface after the no-exception
            // marker, returning directly.
            case 2:
                data.readString();
                ParcelHelper.enforceNoDataAvail(data);
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, null);
                return true;
            // Code 4 carries no arguments, so nothing is read.
            case 4:
                break;
            case 5:
                RemoteObject.Stub.asInterface(data.readStrongBinder());
                // Code 5 reads a binder and then an int, in that order.
                data.readInt();
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 8: {
                IBinder binder = data.readStrongBinder();
                // A null binder still counts as a handled call.
                if (binder == null) {
                    ParcelHelper.enforceNoDataAvail(data);
                    break;
                }
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
                if (iface instanceof MediaContentSource) {
                    MediaContentSource mediaContent = (MediaContentSource) iface;
                }
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 9:
                RemoteObject.Stub.asInterface(data.readStrongBinder());
                ParcelHelper.enforceNoDataAvail(data);
                // The cast throws ClassCastException unless this stub is an AdViewDelegateService.
                synchronized ((AdViewDelegateService) this) {
                    break;
                }
            default:
                return false;
        }
        // Every code that breaks out of the switch ends here, so each such reply gets the
        // no-exception marker exactly once.
        reply.writeNoException();
        return true;
    }
}
