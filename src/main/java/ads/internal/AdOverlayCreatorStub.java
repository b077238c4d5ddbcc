/*
 * Remote creator bound to a named implementation class, whose asInterface turns a binder into an
 * AdOverlayCreator.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;

public final class AdOverlayCreatorStub extends remote.RemoteCreatorBase {
    public AdOverlayCreatorStub() {
        super("com.google.android.gms.ads.AdOverlayCreatorImpl");
    }

    @Override
    public final Object asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // An in-process object implementing AdOverlayCreator is returned directly; any other
        // binder is wrapped in a proxy.
        IInterface localIface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        if (localIface instanceof AdOverlayCreator) {
            return (AdOverlayCreator) localIface;
        }
        return new AdOverlayCreatorProxy(binder);
    }
}
