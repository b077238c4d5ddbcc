// Stand-in for Google Mobile Ads' InitializationStatus: passed to the init listener; carries
// nothing, since no ad adapters exist here.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
