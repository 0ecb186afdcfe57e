// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library 2.x-3.x),
// which the registry does not serve. It reaches no store and answers unpaid: the connection
// succeeds, "ad_free" is listed with a price, a purchase flow ends without a purchase and
// queryPurchases returns none. Only a test's own call to recordPurchaseForTest records a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** The store's one product and its price. */
    static final String AD_FREE_SKU = "ad_free";
    static final String AD_FREE_PRICE = "$1.99";

    /** Purchases recorded by tests; queryPurchases returns these. */
    private static final List<Purchase> recordedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    /**
     * Answers OK whether or not startConnection has finished; the library returns
     * SERVICE_DISCONNECTED and no purchase list while the client is not ready.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (recordedPurchases) {
                purchases.addAll(recordedPurchases);
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /**
     * Also answers OK before the connection is ready, where the library reports
     * SERVICE_DISCONNECTED to the listener.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getSkuType()) && params.getSkusList() != null
                && params.getSkusList().contains(AD_FREE_SKU)) {
            details.add(new SkuDetails(AD_FREE_SKU, AD_FREE_PRICE));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(
                new BillingResult(BillingResponseCode.OK), details));
    }

    /** Opens no store screen: the flow ends as if the user backed out, without a purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        synchronized (recordedPurchases) {
            for (Purchase purchase : recordedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledged = true;
                }
            }
        }
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Test hook: records a purchase of the given sku in the given Purchase.PurchaseState
     * (PURCHASED or PENDING), not yet acknowledged, which later queryPurchases(INAPP) calls return.
     */
    public static void recordPurchaseForTest(String sku, int purchaseState) {
        synchronized (recordedPurchases) {
            recordedPurchases.add(new Purchase(sku, purchaseState, "test-token-" + sku + "-" + recordedPurchases.size()));
        }
    }

    /** Test hook: forgets every purchase recorded by recordPurchaseForTest. */
    public static void clearPurchasesForTest() {
        synchronized (recordedPurchases) {
            recordedPurchases.clear();
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * build never checks for a listener or for a call to enablePendingPurchases, which records
         * nothing here; the Play Billing Library's build throws IllegalArgumentException when
         * either is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
