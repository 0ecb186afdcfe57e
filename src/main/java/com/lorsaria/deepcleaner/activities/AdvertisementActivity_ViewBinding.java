/*
 * Connects AdvertisementActivity's view fields to views found under the given root and attaches a
 * click listener to the attribution banner. unbind reverses this exactly once.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.utils.view.CustomRecyclerView;

public class AdvertisementActivity_ViewBinding implements Unbinder {
    private AdvertisementActivity target;
    private View rlAdsbyAdtorqueView;

    public AdvertisementActivity_ViewBinding(final AdvertisementActivity advertisementActivity, View source) {
        this.target = advertisementActivity;
        advertisementActivity.rvAdvertise = Utils.findRequiredViewAsType(source, R.id.rvAdvertise, "field 'rvAdvertise'", CustomRecyclerView.class);
        // The banner view is kept in its own field so unbind can still detach its listener after
        // the activity's field has been nulled.
        View view = Utils.findRequiredView(source, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque' and method 'onViewClicked'");
        advertisementActivity.rlAdsbyAdtorque = Utils.castView(view, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque'", RelativeLayout.class);
        this.rlAdsbyAdtorqueView = view;
        view.setOnClickListener(new AdvertisementClickListener(this,advertisementActivity));
        advertisementActivity.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdvertisementActivity advertisementActivity = this.target;
        // target is null after the first unbind, so a second call fails here instead of touching
        // views again.
        if (advertisementActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        advertisementActivity.rvAdvertise = null;
        advertisementActivity.rlAdsbyAdtorque = null;
        advertisementActivity.llEmptyViewMain = null;
        // Removing the listener drops its references to this binding and the activity.
        this.rlAdsbyAdtorqueView.setOnClickListener(null);
        this.rlAdsbyAdtorqueView = null;
    }
}
