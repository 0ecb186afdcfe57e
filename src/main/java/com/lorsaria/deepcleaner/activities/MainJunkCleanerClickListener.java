/*
 * Keeps a reference to MainActivity and calls its onViewClicked for every tap that ButterKnife's
 * base class accepts.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays each debounced click, with the clicked view, to MainActivity.onViewClicked.
 */
class MainJunkCleanerClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainJunkCleanerClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * A quick second tap, here or on another debounced control, is swallowed before this method is
     * reached.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
