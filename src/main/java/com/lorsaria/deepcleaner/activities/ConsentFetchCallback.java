/*
 * Completes a consent fetch for the activity. Any HTTP response replaces AppConfig.consent and
 * runs the caller's Callback. Every outcome, success or failure, ends with consentRequested reset
 * to false.
 */
package com.lorsaria.deepcleaner.activities;

import app.callback.Callback;
import app.storage.ui.AppConfig;

import com.lorsaria.deepcleaner.datalayers.model.Consent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stores the fetched consent globally, runs the follow-up callback, then clears consentRequested
 * so another request may start.
 */
class ConsentFetchCallback implements retrofit2.Callback<Consent> {
    final BillingConsentActivity activity;
    /**
     * The caller's follow-up, run only after AppConfig.consent has been updated, so it can read
     * the new value.
     */
    final Callback callback;

    ConsentFetchCallback(BillingConsentActivity billingConsentActivity, Callback callback) {
        activity = billingConsentActivity;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Consent> call, Response<Consent> response) {
        // On an HTTP error body() is null, so consent becomes null while the callback still runs.
        AppConfig.consent = response.body();
        callback.execute();
        // Reset only after execute() returns, so the flag stays set for the whole time the
        // callback runs.
        activity.consentRequested = false;
    }

    @Override
    public void onFailure(Call<Consent> call, Throwable t) {
        // A failure only clears the flag. AppConfig.consent keeps its earlier value and the
        // callback is not run.
        activity.consentRequested = false;
    }
}
