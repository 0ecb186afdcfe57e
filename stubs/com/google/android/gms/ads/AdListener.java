// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, 2019 API), which the
// registry does not serve.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
