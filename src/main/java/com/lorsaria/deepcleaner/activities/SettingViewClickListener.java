/*
 * Debounced click listener for the setting screen's binding: ButterKnife's base class drops rapid
 * repeat clicks, and each accepted click goes to SettingActivity.onViewClicked with the clicked
 * view.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingViewClickListener extends DebouncingOnClickListener {
    final SettingActivity_ViewBinding binding;
    final SettingActivity activity;

    SettingViewClickListener(SettingActivity_ViewBinding settingActivity_ViewBinding, SettingActivity settingActivity) {
        binding = settingActivity_ViewBinding;
        activity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
