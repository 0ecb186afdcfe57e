/*
 * Links a MainActivity control to onViewClicked. The tapped view is the only thing passed, so it
 * is all the activity has to identify the control.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to MainActivity.onViewClicked. The debouncing base drops rapid repeated clicks.
 */
class MainCpuAdsFreeClickListener extends DebouncingOnClickListener {

    final MainActivity_ViewBinding binding;

    final MainActivity activity;

    /**
     * The base class has already cleared its shared enable flag, so taps on other debounced views
     * wait for the posted reset.
     */
    @Override
    public void doClick(View view){
        activity.onViewClicked(view);
    }

    MainCpuAdsFreeClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }
}
