/*
 * Shows the ads list through AdsAdapter and, when an item is clicked, opens a Play Store
 * navigation dialog on AdvertisementActivity for that item.
 */
package com.lorsaria.deepcleaner.activities;

import android.app.Activity;

import app.ui.adapter.AdsAdapter;
import app.storage.ui.DialogHelper;

import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;

import java.util.List;

class AdvertisementAdapter extends AdsAdapter {
    final AdvertisementActivity advertisementActivity;

    AdvertisementAdapter(AdvertisementActivity activity, Activity hostActivity, List<AdsOfThisCategory> adsList) {
        super(hostActivity, adsList);
        advertisementActivity = activity;
    }

    @Override
    public void onAdClick(int pos, AdsOfThisCategory adsOfThisCategory) {
        // The click position is unused; AdClickListener gets this adapter and the clicked item,
        // while hostActivity only went to the superclass.
        DialogHelper.showNavigatePlaystoreDialog(advertisementActivity, adsOfThisCategory, new AdClickListener(this, adsOfThisCategory));
    }
}
