/*
 * Forwards a click on one advertisement row to the activity held by the adapter, which opens that
 * ad's store URL.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;

class AdClickListener implements View.OnClickListener {
    final AdvertisementAdapter adapter;
    final AdsOfThisCategory ad;

    AdClickListener(AdvertisementAdapter adapter, AdsOfThisCategory ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        adapter.advertisementActivity.openUrl(ad.getPlayStoreUrl());
    }
}
