/*
 * Retrofit callback for a consent response request, tied to a billing consent activity; it
 * receives both the success and the failure outcome, and neither handler reads the response or
 * acts on it.
 */
package com.lorsaria.deepcleaner.activities;

import com.lorsaria.deepcleaner.datalayers.model.ConsentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConsentResponseCallback implements Callback<ConsentResponse> {
    final BillingConsentActivity activity;

    ConsentResponseCallback(BillingConsentActivity billingConsentActivity) {
        activity = billingConsentActivity;
    }

    @Override
    public void onFailure(Call<ConsentResponse> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
    }
}
