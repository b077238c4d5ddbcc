// Stand-in for Google Mobile Ads' LoadAdError: the error every ad load reports here (code 3,
// no fill).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    /**
     * Takes only code and message; the SDK's LoadAdError also carries a domain and response info.
     */
    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
