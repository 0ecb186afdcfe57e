/*
 * Retrofit service declaration whose relative paths resolve against the base URL that
 * RetrofitClient configures.
 */
package com.lorsaria.deepcleaner.datalayers.serverad;

import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.Consent;
import com.lorsaria.deepcleaner.datalayers.model.ConsentResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The ad server's endpoints: the ad data, the consent dialog's content and the posted consent choice.
 */
public interface ApiInterface {
    @GET("ads")
    Call<AdDataResponse> getAdData();

    @GET("consent")
    Call<Consent> getConsent();

    /**
     * Sends the choice as a form-encoded body with one field, status. Both consent calls share the
     * relative path consent and differ only by GET and POST.
     */
    @FormUrlEncoded
    @POST("consent")
    Call<ConsentResponse> postConsent(@Field("status") String status);
}
