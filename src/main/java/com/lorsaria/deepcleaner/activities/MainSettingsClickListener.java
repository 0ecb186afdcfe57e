/*
 * Bridges a MainActivity control to onViewClicked; the forwarding happens inside the base class's
 * click handling on the UI thread.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to MainActivity.onViewClicked together with the clicked view.
 */
class MainSettingsClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainSettingsClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Holds no state of its own, so each accepted tap produces exactly one onViewClicked call.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
