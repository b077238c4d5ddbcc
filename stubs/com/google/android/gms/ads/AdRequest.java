// Stand-in for Google Mobile Ads' AdRequest: an empty request; every load made with it fails with
// no fill.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        /**
         * Only build exists here; the SDK's builder also sets keywords, content URL and extras.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
