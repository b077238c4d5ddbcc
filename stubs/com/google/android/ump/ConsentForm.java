// Stand-in for User Messaging Platform's ConsentForm: no form is ever shown here; it holds the
// dismissed-listener type, which is called at once with no error.
package com.google.android.ump;

/**
 * Lacks the SDK's show method; no form object exists here.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
