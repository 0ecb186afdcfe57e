/*
 * Lazily builds and caches one Retrofit instance, rebuilds it when AppConfig.serverBaseUrl
 * changes, and returns a fresh ApiInterface proxy from it on every call.
 */
package com.lorsaria.deepcleaner.datalayers.serverad;

import android.os.Handler;
import android.os.Looper;

import app.storage.ui.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the ad server at AppConfig.serverBaseUrl, reading JSON with Gson.
 * Callbacks run on the main thread, since they touch the screens.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static ApiInterface getApiInterface() {
        // Built again when the configured base URL has changed since the last build.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.serverBaseUrl)) {
            // Retrofit rejects a base URL that does not end with a slash, so the configured value
            // must end with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.serverBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        // create returns a new proxy on each call, while the Retrofit instance and its Gson
        // converter are reused.
        return retrofit.create(ApiInterface.class);
    }
}
