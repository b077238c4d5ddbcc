/*
 * Binder interface whose one method builds an ad view handle from a request.
 */
package ads.internal;

import android.os.IInterface;

public interface AdViewFactory extends IInterface {

    AdViewHandle createAdView(remote.ObjectHolder request, RequestInfo requestInfo);
}
