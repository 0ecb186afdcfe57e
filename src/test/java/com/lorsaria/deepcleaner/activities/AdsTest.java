/*
 * Checks ad loading against the consent and remove-ads preferences, running three combinations in
 * one test. checkAds writes both preferences and builds SettingActivity and
 * NewTaskPerformListActivity. It idles the main looper so pending ad loads finish, then inspects
 * the banner container, the native ad frame and whether a back press showed an interstitial.
 * AppConfig.adsEnabled is static, so it is set before each back press and restored in tearDown.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.storage.ui.AppConfig;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.TestSupport;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Job 21: banners (settings), native ads and interstitials (the result screen) load only with
 * recorded consent, and never once ads are removed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Without recorded consent the screens ask for it; the dialog stays unanswered.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.adsEnabled = true;
    }

    @Test
    public void adsLoadOnlyWithConsentAndNeverOnceRemoved() {
        // Without consent nothing shows. With consent but ads removed nothing shows. Only consent
        // with ads kept shows all three kinds.
        checkAds(false, false, false);
        checkAds(true, true, false);
        checkAds(true, false, true);
    }

    private void checkAds(boolean consent, boolean removed, boolean shown) {
        AppPref pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        pref.setValue("ADS_CONSENT_SET_KEY", consent);
        pref.setValue("REMOVE_ADS_KEY", removed);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent intent = new Intent().putExtra("REQ_CODE", 1).putExtra("TOTAL_CLEAN", "5 MB");
        // The result screen gets a REQ_CODE and a TOTAL_CLEAN text as extras, like those
        // ForceStopFlowsTest sees the cleaner pass to it.
        NewTaskPerformListActivity result = Robolectric.buildActivity(NewTaskPerformListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A banner counts as shown only when an AdView is rlAds' first child. The native ad also
        // needs its frame to be on screen.
        assertEquals(shown, ((ViewGroup) settings.findViewById(R.id.rlAds)).getChildAt(0) instanceof AdView);
        ViewGroup nativeFrame = result.findViewById(R.id.flNativeAd);
        assertEquals(shown, nativeFrame.getChildAt(0) instanceof UnifiedNativeAdView && nativeFrame.isShown());
        // Back tries the interstitial; adsEnabled turns false only when one was shown.
        AppConfig.adsEnabled = true;
        result.onBackPressed();
        // adsEnabled turning false after the back press is the sign that an interstitial ran.
        assertEquals(shown, !AppConfig.adsEnabled);
    }
}
