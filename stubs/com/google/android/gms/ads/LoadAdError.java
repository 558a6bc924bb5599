/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt). No ad ever
 * fills: every load ends in onAdFailedToLoad, so the app takes its own "no ad" paths.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** The code of a request that found no ad. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
