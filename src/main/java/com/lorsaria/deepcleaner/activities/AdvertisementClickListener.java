/*
 * Forwards a click to AdvertisementActivity's onViewClicked, with DebouncingOnClickListener
 * filtering out rapid repeat clicks before doClick runs.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdvertisementClickListener extends DebouncingOnClickListener {
    final AdvertisementActivity_ViewBinding binding;
    final AdvertisementActivity activity;

    AdvertisementClickListener(AdvertisementActivity_ViewBinding binding, AdvertisementActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view and the binding are not used; only the activity is called.
        this.activity.onViewClicked();
    }
}
