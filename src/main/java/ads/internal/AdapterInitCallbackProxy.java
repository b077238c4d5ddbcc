/*
 * Client-side binder proxy for the adapter initialization callback; it only ties the binder to
 * that interface descriptor.
 */
package ads.internal;

import android.os.IBinder;

public final class AdapterInitCallbackProxy extends BinderProxyBase implements AdapterInitCallback {
    public AdapterInitCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
