/*
 * Robolectric tests that drive SplashActivity from creation to the screen it opens, and check the
 * consent and purchase keys it writes to AppPref. Each test starts a StandInServer through
 * TestSupport. Purchases recorded on the BillingClient class are cleared before and after every
 * test, so no recorded purchase carries over. nextScreen runs the main looper 20 seconds ahead so
 * any splash timer fires, then takes the next started activity. Calling it while a choice is still
 * open returns null, which shows that nothing was launched. A test that depends on a key sets that
 * key itself before building the splash.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.TestSupport;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Job 1 (launch) and the consent key rules. StartApp takes the personalised choice; these take
 * the non-personalised one, the consent SDK's known statuses and the ads-removed route.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Started fresh in setUp and stopped in tearDown; consentChoiceLeadsToStartScreen reads the
     * consent status it last received.
     */
    private StandInServer server;
    private AppPref pref;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        // recordPurchaseForTest is static, so recorded purchases belong to the class rather than
        // to one client and must be cleared on both sides of each test.
        BillingClient.clearPurchasesForTest();
    }

    @After
    public void tearDown() {
        server.stop();
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void consentChoiceLeadsToStartScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog comes up after work the test cannot step through, so it waits for the
        // dialog instead of asserting at once.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        // No timer runs while the choice is open.
        assertNull(nextScreen(splash));
        // The dialog is open but no key is written until a button is pressed.
        assertFalse(pref.getValue("ADS_CONSENT_SET_KEY", false));

        // The non-personalised button must set both the consent-set key and the non-personalised
        // key, and then let the splash move on to StartActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConsentNonPersonalized).performClick();

        assertTrue(pref.getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
        assertEquals(StartActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // The choice also reaches the server, but only after a delay, hence the wait on the last
        // status the server received.
        assertTrue(TestSupport.waitUntil(() -> "NON_PERSONALIZED".equals(server.getLastConsentStatus())));
    }

    @Test
    public void completedPurchaseLeadsToMainScreen() {
        // A returning user whose purchase was pending; the store now reports it bought.
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        // Consent already set keeps the dialog away. A pending flag together with a PURCHASED
        // ad_free record is the case in which the splash must turn the pending purchase into
        // removed ads.
        pref.setValue("IS_PURCHASE_PENDING", true);
        BillingClient.recordPurchaseForTest("ad_free", Purchase.PurchaseState.PURCHASED);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        assertFalse(pref.getValue("IS_PURCHASE_PENDING", true));
        // The splash's own billingClient must have acknowledged the purchase, as seen on the first
        // entry of its INAPP list.
        assertTrue(splash.billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().get(0).isAcknowledged());
    }

    /** handleConsentStatus through the consent SDK's lookup on start. */
    @Test
    public void consentStatusRules() {
        // The status stored in the consent SDK decides whether the splash asks the user; setting
        // it here picks the branch of handleConsentStatus.
        ConsentInformation consentSdk = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // A status the SDK already knows is recorded without asking, and the flow goes on.
        for (ConsentStatus status : new ConsentStatus[]{ConsentStatus.NON_PERSONALIZED, ConsentStatus.PERSONALIZED}) {
            consentSdk.setConsentStatus(status);
            // Reset on each round, so a round passes only if this splash writes the key again.
            pref.setValue("ADS_CONSENT_SET_KEY", false);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextScreen(splash);
            assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(pref.getValue("ADS_CONSENT_SET_KEY", false));
            // The default true means a PERSONALIZED round passes only if the splash really writes
            // false: NON_PERSONALIZED expects true, PERSONALIZED expects false.
            assertEquals(status == ConsentStatus.NON_PERSONALIZED, pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        }
        // Across both known statuses, no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());

        // UNKNOWN asks the user; removing ads there records no consent and the flow goes on unpaid.
        consentSdk.setConsentStatus(ConsentStatus.UNKNOWN);
        pref.setValue("ADS_CONSENT_SET_KEY", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConsentRemoveAds).performClick();
        assertEquals(StartActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // Remove ads leaves consent unrecorded and ads not removed, yet the flow still reached
        // StartActivity above.
        assertFalse(pref.getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
    }

    /** Lets the splash timers run out; the screen the splash then opens, if any. */
    private static Intent nextScreen(SplashActivity splash) {
        // Twenty seconds of looper time is enough for the splash delays these tests depend on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return shadowOf(splash).getNextStartedActivity();
    }
}
