/*
 * Stand-in for the ad service's AdListener, which is not rebuilt here: only the callback that the
 * app overrides.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here. The real AdListener also has callbacks such as onAdLoaded.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
