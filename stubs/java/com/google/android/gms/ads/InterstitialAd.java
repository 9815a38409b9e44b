/*
 * Plain stand-in of the ad service's full-screen ad: it never loads one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        // Always false, unlike the real ad.
        return false;
    }

    public void show() {
    }
}
