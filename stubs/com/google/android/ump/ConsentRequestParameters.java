// Stand-in for User Messaging Platform's ConsentRequestParameters: an empty request, since no
// consent is asked for here.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * Lacks the SDK's setTagForUnderAgeOfConsent and debug settings.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
