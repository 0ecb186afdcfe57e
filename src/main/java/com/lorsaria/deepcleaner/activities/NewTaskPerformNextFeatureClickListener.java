/*
 * One of three listeners on NewTaskPerformListActivity's controls, each feeding the activity's
 * onViewClicked with the tapped view.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the activity's onViewClicked. The binding field is stored but not
 * read here.
 */
class NewTaskPerformNextFeatureClickListener extends DebouncingOnClickListener {
    final NewTaskPerformListActivity_ViewBinding binding;
    final NewTaskPerformListActivity activity;

    NewTaskPerformNextFeatureClickListener(NewTaskPerformListActivity_ViewBinding binding, NewTaskPerformListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * A second tap before the debouncer's posted reset runs, on this or any other debounced view,
     * does not get here.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
