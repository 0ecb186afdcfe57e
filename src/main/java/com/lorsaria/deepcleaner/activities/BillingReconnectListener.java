/*
 * Reacts to a billing connection started by BillingStartReceiver. When setup reports OK, it asks
 * the receiver's activity to verify the purchase. Any other result code, and any disconnect, is
 * ignored.
 */
package com.lorsaria.deepcleaner.activities;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingReconnectListener implements BillingClientStateListener {
  final BillingStartReceiver receiver;

  BillingReconnectListener(BillingStartReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void onBillingSetupFinished(BillingResult result) {
    if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      receiver.activity.verifyPurchase();
    }
  }

  @Override
  public void onBillingServiceDisconnected() {

  }
}
