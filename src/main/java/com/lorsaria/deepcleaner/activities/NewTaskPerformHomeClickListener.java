/*
 * Shares NewTaskPerformListActivity.onViewClicked with the other two listeners on this screen, so
 * the View argument is what separates their actions.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the task list screen. ButterKnife's debouncer drops repeat clicks, and
 * whatever gets through is passed to the activity's onViewClicked.
 */
class NewTaskPerformHomeClickListener extends DebouncingOnClickListener {
  final NewTaskPerformListActivity_ViewBinding binding;

  final NewTaskPerformListActivity activity;

  NewTaskPerformHomeClickListener(NewTaskPerformListActivity_ViewBinding binding, NewTaskPerformListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Runs synchronously from the base onClick, after the shared enable flag has been cleared.
   */
  @Override
  public void doClick(View paramView) {
    this.activity.onViewClicked(paramView);
  }
}
