/*
 * Robolectric tests of the ad-free purchase path through ProVersionActivity, MainActivity and
 * SplashActivity. Each test checks the billing response code a screen receives and the
 * REMOVE_ADS_KEY and IS_PURCHASE_PENDING keys in AppPref. The Watched subclasses capture the
 * response code in onPurchasesUpdated and then pass the call on, so the screen's own handling
 * still runs. Purchases are recorded on the BillingClient class and cleared before and after each
 * test. Before each test, TestSupport also enables clicks, starts a server and sets up the gauges.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.TestSupport;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.util.List;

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
 * Job 16 (purchase) and the purchase key rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private StandInServer server;
    private AppPref pref;

    /** The upgrade screen with the store's answer to its purchase flow. */
    public static class WatchedProVersion extends ProVersionActivity {
        /**
         * Boxed so that null means no answer yet, which is distinct from every response code;
         * tests wait on it turning non-null.
         */
        Integer storeAnswer;

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            storeAnswer = billingResult.getResponseCode();
            // The code is recorded first, then the call goes to super so the real purchase
            // handling still takes place.
            super.onPurchasesUpdated(billingResult, purchases);
        }
    }

    /** The main screen with the store's answer to its purchase flow. */
    public static class WatchedMain extends MainActivity {
        Integer storeAnswer;

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            storeAnswer = billingResult.getResponseCode();
            super.onPurchasesUpdated(billingResult, purchases);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        server = TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        pref = AppPref.getInstance(app);
        BillingClient.clearPurchasesForTest();
        TestSupport.setUpGauges(app);
    }

    @After
    public void tearDown() {
        server.stop();
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void upgradeScreenAndMainStartAnUnpaidPurchase() {
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        pref.setValue("IS_FROM_PLAY_STORE", true);
        WatchedProVersion pro = Robolectric.buildActivity(WatchedProVersion.class).setup().get();
        // Idles so the screen's queued setup work is done before the buy button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        pro.findViewById(R.id.btnBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no purchase recorded, the flow on the upgrade screen ends in USER_CANCELED.
        assertEquals(Integer.valueOf(BillingClient.BillingResponseCode.USER_CANCELED), pro.storeAnswer);

        WatchedMain main = Robolectric.buildActivity(WatchedMain.class).setup().get();
        main.findViewById(R.id.ivInApp).performClick();
        // The confirm dialog's positive button starts the flow; the store answers later, hence the
        // wait on storeAnswer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogHelperPositive).performClick();
        assertTrue(TestSupport.waitUntil(() -> main.storeAnswer != null));
        assertEquals(Integer.valueOf(BillingClient.BillingResponseCode.USER_CANCELED), main.storeAnswer);
        // A cancelled flow on either screen must leave the ads in place.
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
    }

    @Test
    public void pendingPurchaseShowsPendingDialog() {
        BillingClient.recordPurchaseForTest("ad_free", Purchase.PurchaseState.PENDING);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network comes back: billing reconnects and checks the purchases.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        // Consent was never set in this test, so the first dialog is the consent choice; answering
        // it leaves the pending-purchase dialog as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConsentPersonalized).performClick();

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogHelperTitle);
        assertEquals(main.getString(R.string.dialog_buy_adfree_pending_title), title.getText().toString());
        // A PENDING ad_free purchase sets the pending flag but never removes ads.
        assertTrue(pref.getValue("IS_PURCHASE_PENDING", false));
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
    }

    /** handleAdFreePurchases: only "ad_free" counts, and a pending one never clears removed ads. */
    @Test
    public void purchaseKeyRules() {
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        pref.setValue("IS_PURCHASE_PENDING", true);
        // Only the SKU ad_free counts: a PURCHASED record under another SKU must leave both keys
        // as they were set.
        BillingClient.recordPurchaseForTest("other", Purchase.PurchaseState.PURCHASED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling runs the splash's queued main-thread work, so the purchase check is done before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(pref.getValue("IS_PURCHASE_PENDING", false));

        BillingClient.clearPurchasesForTest();
        BillingClient.recordPurchaseForTest("ad_free", Purchase.PurchaseState.PENDING);
        // Ads already removed plus a pending ad_free record: the pending flag must be raised while
        // REMOVE_ADS_KEY stays true.
        pref.setValue("REMOVE_ADS_KEY", true);
        pref.setValue("IS_PURCHASE_PENDING", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(pref.getValue("IS_PURCHASE_PENDING", false));
    }
}
