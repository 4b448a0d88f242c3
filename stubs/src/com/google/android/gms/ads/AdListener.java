// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: interstitial callbacks, empty by default (no ad service).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
