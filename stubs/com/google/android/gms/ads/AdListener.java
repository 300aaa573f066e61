// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the callbacks that
// InterstitialAd reports, each doing nothing unless a caller overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
