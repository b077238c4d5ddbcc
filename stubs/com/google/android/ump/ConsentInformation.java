// Stand-in for User Messaging Platform's ConsentInformation: consent is never required here, ads
// may always be requested, and an update request succeeds at once.
package com.google.android.ump;

import android.app.Activity;

/**
 * Lacks the SDK's getConsentStatus, reset and privacy-options queries.
 */
public interface ConsentInformation {
    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
