// Stand-in for Google Mobile Ads' VideoOptions: options for video ads; kept only so the app's
// native-ad request builds, since no ad is ever shown.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * The flag is ignored here, unlike the SDK, which keeps it for video ads.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
