/*
 * Holds the MainActivity it reports to, keeping it referenced for as long as the listener is
 * attached to a view.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that hands the tapped view to MainActivity.onViewClicked.
 */
class MainBoostAnimationClickListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainBoostAnimationClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Runs only while ButterKnife's shared flag is set, so a tap on any debounced view just before
     * blocks it.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
