/*
 * Handles a SKU details response by scanning the returned list for the ad_free product and passing
 * its details to the billing consent activity.
 */
package com.lorsaria.deepcleaner.activities;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final BillingConsentActivity activity;

    SkuDetailsListener(BillingConsentActivity billingConsentActivity) {
        activity = billingConsentActivity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Response code 0 is the billing library's OK code; any other code or a null list is
        // ignored, and an empty list calls nothing.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (SkuDetails skuDetails : list) {
                String sku = skuDetails.getSku();
                skuDetails.getPrice();
                // A list with several ad_free entries calls the activity once for each of them.
                if ("ad_free".equals(sku)) {
                    activity.onAdFreeSkuDetails(skuDetails);
                }
            }
        }
    }
}
