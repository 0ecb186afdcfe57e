/*
 * Robolectric test that PrivacyPolicyActivity loads its url extra into the wvAll WebView, and that
 * LicenseDetailActivity loads the bundled licence page. Both are checked through the last URL
 * ShadowWebView recorded.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The privacy page loads the URL it is given, the licence page the licence asset. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void privacyAndLicencePagesLoadTheirContent() {
        // Consent is preset so no consent dialog is shown while the pages are built.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("ADS_CONSENT_SET_KEY", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/privacy");
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8080/privacy",
                Shadows.shadowOf((WebView) privacy.findViewById(R.id.wvAll)).getLastLoadedUrl());

        LicenseDetailActivity licence = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();
        // This page's URL is fixed by the activity itself; no extra is passed.
        assertEquals("file:///android_asset/license/licenses.html",
                Shadows.shadowOf((WebView) licence.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }
}
