// Stand-in for the ad service (not served by any registry here): it serves a blank ad.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
