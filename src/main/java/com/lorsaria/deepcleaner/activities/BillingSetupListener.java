/*
 * Handles the result of connecting the billing client for BillingConsentActivity. On an OK
 * response it queries the owned in-app purchases and passes any non-null list to
 * handleAdFreePurchases. Failed setups and disconnects cause no action.
 */
package com.lorsaria.deepcleaner.activities;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

class BillingSetupListener implements BillingClientStateListener {
  final BillingConsentActivity activity;

  BillingSetupListener(BillingConsentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBillingSetupFinished(BillingResult result) {
    if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      // queryPurchases returns its result directly, so the purchase list is read inside this
      // callback.
      Purchase.PurchasesResult purchases = activity.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
      List<Purchase> purchases1 = purchases.getPurchasesList();
      if(purchases1 != null) {
        activity.handleAdFreePurchases(purchases1);
      }
    }
  }

  @Override
  public void onBillingServiceDisconnected() {

  }
}
