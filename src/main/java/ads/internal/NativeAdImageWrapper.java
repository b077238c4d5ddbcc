/*
 * Wraps a remote AdImageSource as an image asset, fetching its drawable once at construction and
 * unwrapping it from the remote object wrapper. It then calls getUri, getScale, getWidth and
 * getHeight, each in its own try block that logs its RemoteException, so one failure does not stop
 * the others.
 */
package ads.internal;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import dynamic.RemoteObject;
import dynamic.RemoteObjectWrapper;
import nativead.NativeAdContent;

public final class NativeAdImageWrapper extends NativeAdContent.ImageAsset {
    public final AdImageSource image;
    public final Drawable drawable;

    public NativeAdImageWrapper(AdImageSource image) {
        this.image = image;
        Drawable drawable = null;
        try {
            if (false) {
                throw new RemoteException();
            }
            RemoteObject imageObject = image.getDrawable();
            if (imageObject != null) {
                // The cast throws ClassCastException if the unwrapped object is not a Drawable,
                // and that exception is not caught here.
                drawable = (Drawable) RemoteObjectWrapper.unwrap(imageObject);
            }
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        // Set after the try so the final field is assigned exactly once; it is null when the image
        // is absent or the fetch failed.
        this.drawable = drawable;
        try {
            if (false) {
                throw new RemoteException();
            }
            image.getUri();
        } catch (RemoteException e2) {
            AdLogger.logError("", e2);
        }
        try {
            if (false) {
                throw new RemoteException();
            }
            image.getScale();
        } catch (RemoteException e3) {
            AdLogger.logError("", e3);
        }
        try {
            if (false) {
                throw new RemoteException();
            }
            image.getWidth();
        } catch (RemoteException e4) {
            AdLogger.logError("", e4);
        }
        try {
            if (!false) {
                image.getHeight();
            }
        } catch (RemoteException e5) {
            AdLogger.logError("", e5);
        }
    }
}
