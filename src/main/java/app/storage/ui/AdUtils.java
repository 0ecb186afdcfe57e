/*
 * Puts banner, interstitial and native ads from the Google Mobile Ads SDK on screens. Every public
 * method first asks canShowAds, which reads two AppPref flags, and every request is built by
 * buildAdRequest, which turns the non-personalized preference into the npa extra. The interstitial
 * lives in one static field, so loadInterstitialAd must run before showInterstitialAd can show
 * anything.
 */
package app.storage.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

/**
 * Banner, interstitial and native ads. Nothing loads or shows without recorded consent, or once
 * ads have been removed.
 */
public class AdUtils {
    // Placeholder ad unit ids.
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003";

    /**
     * The one interstitial shared by every screen; loadInterstitialAd replaces it.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Both flags are read with a false default, so a fresh install shows no ads until saveConsent
     * records consent. A completed ad_free purchase blocks ads even when consent exists.
     */
    private static boolean canShowAds(Context context) {
        AppPref appPref = AppPref.getInstance(context);
        return appPref.getValue("ADS_CONSENT_SET_KEY", false) && !appPref.getValue("REMOVE_ADS_KEY", false);
    }

    /**
     * "npa" = "1" asks for non-personalized ads; the bundle is only attached when that preference
     * is set.
     */
    private static AdRequest buildAdRequest(Context context) {
        // The preference is read again on every request, so a changed consent choice applies to
        // the next ad loaded.
        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        }
        return new AdRequest.Builder().build();
    }

    public static void showBannerAd(RelativeLayout rlAds, Activity activity) {
        if (!canShowAds(activity)) return;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        // Clearing the layout first means a second call replaces the old banner instead of
        // stacking another one.
        rlAds.removeAllViews();
        rlAds.addView(adView);
        adView.loadAd(buildAdRequest(activity));
    }

    public static void loadInterstitialAd(Activity activity) {
        if (!canShowAds(activity)) return;
        // Each call drops any earlier interstitial, loaded or not, and starts a fresh load.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.loadAd(buildAdRequest(activity));
    }

    /**
     * True only when a loaded interstitial was shown.
     */
    public static boolean showInterstitialAd(Activity activity) {
        // Returns false without showing in three cases: ads became blocked after loading, nothing
        // was ever loaded, or the load is still running. In each case the caller can simply
        // continue.
        if (!canShowAds(activity) || interstitialAd == null || !interstitialAd.isLoaded()) return false;
        interstitialAd.show();
        return true;
    }

    /**
     * The loaded ad replaces the frame's views. With hideOnFailure, a frame whose ad fails to
     * load is hidden rather than left empty.
     */
    public static void loadNativeAd(final FrameLayout flNativeAd, final boolean hideOnFailure, final Activity activity) {
        if (!canShowAds(activity)) return;
        new AdLoader.Builder(activity, NATIVE_AD_UNIT_ID)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoEndListener());
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                    adView.setNativeAd(unifiedNativeAd);
                    // Replaces anything in the frame, including an earlier native ad. It then sets
                    // the frame to VISIBLE, which undoes a GONE left by an earlier failed load.
                    flNativeAd.removeAllViews();
                    flNativeAd.addView(adView);
                    flNativeAd.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Without hideOnFailure, the frame keeps the children and visibility it
                        // already had.
                        if (hideOnFailure) flNativeAd.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(buildAdRequest(activity));
    }
}
