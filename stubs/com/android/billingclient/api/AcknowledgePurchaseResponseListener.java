// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener (Google Play Billing Library 2.x-3.x).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
