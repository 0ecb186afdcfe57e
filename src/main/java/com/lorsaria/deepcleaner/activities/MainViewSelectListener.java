package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays each debounced click, with the clicked view, to MainActivity.onViewClicked.
 */
class MainViewSelectListener extends DebouncingOnClickListener {
    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainViewSelectListener(MainActivity_ViewBinding binding1, MainActivity activit) {
        this.binding = binding1;
        this.activity = activit;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
