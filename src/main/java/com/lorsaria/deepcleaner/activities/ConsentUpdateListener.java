/*
 * Passes the consent SDK's update result to a BillingConsentActivity. If the request location is
 * in the EEA or unknown, the status goes to handleConsentStatus, otherwise handleNonEeaConsent
 * runs. On failure, the activity's consent callback, when present, is completed so the screen
 * still proceeds.
 */
package com.lorsaria.deepcleaner.activities;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentUpdateListener implements ConsentInfoUpdateListener {
  final BillingConsentActivity activity;

  ConsentUpdateListener(BillingConsentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConsentInfoUpdated(ConsentStatus consentStatus) {
    if (ConsentInformation.getInstance(this.activity).isRequestLocationInEeaOrUnknown()) {
      this.activity.handleConsentStatus(consentStatus);
      return;
    } 
    this.activity.handleNonEeaConsent();
  }

  @Override
  public void onFailedToUpdateConsentInfo(String errorDescription) {
    if (this.activity.getConsentCallback() != null)
      this.activity.getConsentCallback().onComplete(); 
  }
}
