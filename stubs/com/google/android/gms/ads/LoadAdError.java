// Stand-in for the ad service (not served by any registry here): it serves a blank ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
