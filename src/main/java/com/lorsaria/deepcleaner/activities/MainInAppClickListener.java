/*
 * The constructor stores the binding and the activity, and doClick uses the activity as the target
 * of every accepted tap.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes each debounced click, with its view, on to MainActivity.onViewClicked.
 */
class MainInAppClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainInAppClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Before calling here, the base onClick posts its re-enable runnable to this same view.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
