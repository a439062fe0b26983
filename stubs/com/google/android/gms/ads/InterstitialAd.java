/*
 * Stand-in for the ad service's InterstitialAd, which is not rebuilt here. loadAd makes a blank ad
 * count as loaded (no ad server is here); show() dismisses it at once, so it is no longer loaded,
 * and tells the listener that it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad counts as loaded at once and no listener is called. The real ad loads over the
     * network and reports onAdLoaded later.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * onAdClosed is called at once here. The real show() displays a full-screen ad and reports the
     * close only when the user dismisses it.
     */
    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
