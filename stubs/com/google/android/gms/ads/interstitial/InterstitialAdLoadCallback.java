/*
 * Stand-in for Google Mobile Ads (not served here; an ad service is not rebuilt). No ad ever
 * fills: every load ends in onAdFailedToLoad, so the app takes its own "no ad" paths.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
