/*
 * On any broadcast, and only while neither REMOVE_ADS_KEY nor ADS_CONSENT_SET_KEY is true in
 * AppPref, it makes sure the activity has a billing client. If that client is not ready, it starts
 * a connection whose OK result triggers purchase verification through BillingReconnectListener.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

class BillingStartReceiver extends BroadcastReceiver {
  final BillingConsentActivity activity;

  BillingStartReceiver(BillingConsentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if(!AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false) &&
        !AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
      // The client is built once and stored on the activity, so later broadcasts reuse it;
      // setListener(activity) routes purchase updates to that activity.
      if(activity.billingClient == null) {
        activity.billingClient = BillingClient.newBuilder(activity).setListener(
            activity).enablePendingPurchases().build();
      }
      if(!activity.billingClient.isReady()) {
        activity.billingClient.startConnection(new BillingReconnectListener(this));
      }
    }
  }
}
