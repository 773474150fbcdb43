package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's AdError: an error code and message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
