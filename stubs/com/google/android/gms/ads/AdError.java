/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt). No ad ever
 * fills: every load ends in onAdFailedToLoad, so the app takes its own "no ad" paths.
 */
package com.google.android.gms.ads;

public class AdError {
    /**
     * No getCode or getMessage here, unlike the SDK's AdError.
     */
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
