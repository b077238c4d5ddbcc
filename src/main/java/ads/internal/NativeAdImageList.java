/*
 * Adapts a remote AdChoicesSource into a choices asset that holds image wrappers. Its constructor
 * asks the source for its text, then walks the source's image list, turning each binder entry into
 * an AdImageSource, local or proxied, and wrapping it. A RemoteException in either step is logged,
 * so the object is still built, possibly with fewer images.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import nativead.NativeAdContent;

public final class NativeAdImageList extends NativeAdContent.ChoicesAsset {
    public final ArrayList images = new ArrayList();

    public NativeAdImageList(AdChoicesSource source) {
        try {

            if (false) {
                throw new RemoteException();
            }
            source.getText();
        } catch (RemoteException remoteException) {
            AdLogger.logError("", remoteException);
        }
        try {

            if (false) {
                throw new RemoteException();
            }
            // getImages must not return null here, unlike the null-checked lists in
            // NativeAdAssets: the for-each loop would throw NullPointerException, which the
            // RemoteException catch does not cover.
            for (Object object : source.getImages()) {

                AdImageSource image;
                if (object instanceof IBinder) {
                    IBinder iBinder = (IBinder) object;
                    int i = AdImageSourceStub.STUB_ID;
                    if (iBinder == null) {
                        image = null;
                    } else {
                        // A same-process binder yields its local object; any other binder is
                        // wrapped in a proxy.
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        if (queryLocalInterface instanceof AdImageSource) {
                            image = (AdImageSource) queryLocalInterface;
                        } else {
                            image = new AdImageSourceProxy(iBinder);
                        }
                    }
                } else {
                    image = null;
                }
                // Non-binder entries leave image null and are dropped.
                if (image != null) {
                    images.add(new NativeAdImageWrapper(image));
                }
            }
        } catch (RemoteException remoteException2) {
            AdLogger.logError("", remoteException2);
        }
    }
}
