/*
 * Billing setup callback that starts the activity's product-detail query once the billing client
 * reports a successful connection. It holds the activity so that querySkuDetails runs on the same
 * instance that opened the connection.
 */
package com.lorsaria.deepcleaner.activities;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Queries product details once the billing connection is set up. Only code 0, OK, triggers the
 * query; any other result leaves prices unqueried.
 */
class SkuQuerySetupListener implements BillingClientStateListener {
    final BillingConsentActivity activity;

    SkuQuerySetupListener(BillingConsentActivity billingConsentActivity) {
        activity = billingConsentActivity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.querySkuDetails();
        }
    }

    /**
     * A dropped connection is not re-established here, so prices are queried only after a setup
     * that succeeded.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
