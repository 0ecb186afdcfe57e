// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads SDK, 2019 API):
// a blank native ad made by the AdLoader stand-in.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Concrete and empty here; the real class is abstract and carries the ad's assets.
 */
public class UnifiedNativeAd {
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd() {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
