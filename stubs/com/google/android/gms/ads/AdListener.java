// Stand-in for the ads SDK, which no registry here serves: it fills no ad.
package com.google.android.gms.ads;

/** Callbacks of a banner or an interstitial; each does nothing until overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
