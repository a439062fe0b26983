/*
 * Stand-in for the ad service's AdRequest, which is not rebuilt here: a request carries nothing,
 * as there is no ad server.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * This builder accepts no settings, unlike the real one, which adds keywords and test
         * devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
