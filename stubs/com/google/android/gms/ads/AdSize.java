/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt). No ad ever
 * fills: every load ends in onAdFailedToLoad, so the app takes its own "no ad" paths.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * No getWidth or getHeight here, unlike the SDK's AdSize.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
