/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt). No ad ever
 * fills: every load ends in onAdFailedToLoad, so the app takes its own "no ad" paths.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: there is no ad network. */
    public static void initialize(Context context) {
    }
}
