// Stand-in for the outside ad SDK: why an ad failed.
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    private final int code;
    private final String message;

    public ECAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + code + ", message=" + message + "}";
    }
}
