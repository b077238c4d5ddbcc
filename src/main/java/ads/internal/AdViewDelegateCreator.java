/*
 * Binder contract whose one call builds a native ad view delegate from three wrapped objects and
 * returns its raw binder.
 */
package ads.internal;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.RemoteObjectWrapper;

public interface AdViewDelegateCreator extends IInterface {
    public IBinder createNativeAdViewDelegate(RemoteObjectWrapper first, RemoteObjectWrapper second, RemoteObjectWrapper third);
}
