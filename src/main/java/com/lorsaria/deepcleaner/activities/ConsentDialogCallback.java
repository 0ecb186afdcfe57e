/*
 * Handles the reply to a consent-configuration request. On any HTTP response it replaces the
 * shared AppConfig.consent and opens the activity's consent dialog, with false as the first
 * argument and the stored listener as the second. A failure only resets the activity's
 * consentDialogShowing flag.
 */
package com.lorsaria.deepcleaner.activities;

import app.callback.AdConsentListener;
import app.storage.ui.AppConfig;

import com.lorsaria.deepcleaner.datalayers.model.Consent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for fetching the consent configuration, which then drives the consent dialog.
 */
class ConsentDialogCallback implements Callback<Consent> {
  final BillingConsentActivity activity;

  /**
   * Passed through unchanged to showConsentDialog.
   */
  final AdConsentListener listener;

  ConsentDialogCallback(BillingConsentActivity activity, AdConsentListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onFailure(Call<Consent> call, Throwable t) {
    // A failed fetch clears the dialog-showing flag and shows no dialog.
    this.activity.consentDialogShowing = false;
  }

  @Override
  public void onResponse(Call<Consent> call, Response<Consent> response) {
    // The body is stored globally before the dialog uses it. A non-2xx response gives a null body,
    // which is stored and passed on the same way.
    AppConfig.consent = response.body();
    // Passes body() again rather than reading AppConfig.consent back, so the dialog gets the same
    // object just stored.
    this.activity.showConsentDialog(false, this.listener, response.body());
  }
}
