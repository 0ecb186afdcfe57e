/*
 * Turns the server's ad-data reply into one true or false result for an OnAdLoaded listener; when
 * the listener is null nothing is reported. A reply with a body, no error flag and a data list
 * first records in AppPref whether a change status came with it. Then, if the first entry's ads
 * list is non-empty, it replaces the cached data file with the whole reply serialized as Gson JSON
 * and reports true. A missing body, an error flag, an empty ads list, a thrown exception or a
 * network failure reports false instead.
 */
package com.lorsaria.deepcleaner.activities;

import androidx.annotation.NonNull;

import app.storage.ui.AppUtils;
import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.datalayers.model.AdData;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.deepcleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AdLoadCallback implements Callback<AdDataResponse> {

    /**
     * Used only as the Android context for AppPref and the data-file helpers.
     */
    final BillingConsentActivity context;
    final OnAdLoaded loadedListener;

    AdLoadCallback(BillingConsentActivity ctx, OnAdLoaded listener) {
        context = ctx;
        loadedListener = listener;
    }

    @Override
    public void onResponse(@NonNull Call<AdDataResponse> call, @NonNull Response<AdDataResponse> result) {
        if (result.body() != null) {
            try{
                AdDataResponse response = result.body();

                if (response != null && !response.getIsError() && response.getData() != null) {
                    // Only the first data entry is used. An empty data list throws here, and the
                    // catch reports false.
                    AdData adData = response.getData().get(0);
                    List<AdsOfThisCategory> ads = adData.getAdsOfThisCategory();
                    // Remember whether the server reported a status change
                    if(response.getChangeStatus() != null){
                        // The flag is written before the ads check, so it is updated even when no
                        // ads end up cached.
                        AppPref.getInstance(context).setValue("isStatusChanged",true);
                    }else {
                        AppPref.getInstance(context).setValue("isStatusChanged",false);
                    }

                    // Cache the response only when it contains ads
                    if (ads.size() > 0) {
                        // The old file is deleted before writing, so the cache holds this reply in
                        // place of the previous one.
                        AppUtils.deleteDataFile(context);
                        Gson gson = new GsonBuilder().create();
                        String json = gson.toJson(response);
                        AppUtils.writeDataFile(context, json);

                        if (loadedListener != null) {
                            loadedListener.adLoad(true);
                        }
                    } else {
                        if (loadedListener != null) {
                            loadedListener.adLoad(false);
                        }
                    }

                }else {
                    if (loadedListener != null) {
                        loadedListener.adLoad(false);
                    }
                }
            }catch (Exception e){
                // A null ads list also lands here, through the size check above.
                e.printStackTrace();
                if (loadedListener != null) {
                    loadedListener.adLoad(false);
                }
            }

        } else {
            if (loadedListener != null) {
                loadedListener.adLoad(false);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<AdDataResponse> call, @NonNull Throwable t) {
        if (loadedListener != null) {
            loadedListener.adLoad(false);
        }
        // The listener is told before logging; a throwable with no message logs the text "null".
        AppLogger.logInfo("error", "" + t.getMessage());
    }
}
