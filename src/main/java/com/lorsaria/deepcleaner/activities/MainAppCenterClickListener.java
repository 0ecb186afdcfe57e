/*
 * Connects one MainActivity view to MainActivity.onViewClicked, passing the view so the activity
 * can tell which control fired.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so clicks repeated in quick succession are dropped before they reach onViewClicked.
 */
class MainAppCenterClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainAppCenterClickListener(MainActivity_ViewBinding main_viewbinding, MainActivity mainActivity) {
        this.binding = main_viewbinding;
        this.activity = mainActivity;
    }

    /**
     * The view given here is the one the base onClick received.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
