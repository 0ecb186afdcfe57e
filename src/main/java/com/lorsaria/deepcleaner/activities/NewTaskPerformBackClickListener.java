/*
 * Calls NewTaskPerformListActivity.onViewClicked with the tapped view.
 * NewTaskPerformHomeClickListener and NewTaskPerformNextFeatureClickListener use the same entry
 * point.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the task list screen. ButterKnife debounces repeat clicks before doClick runs,
 * then the activity's onViewClicked handles them.
 */
class NewTaskPerformBackClickListener extends DebouncingOnClickListener {
  final NewTaskPerformListActivity_ViewBinding binding;

  final NewTaskPerformListActivity activity;

  NewTaskPerformBackClickListener(NewTaskPerformListActivity_ViewBinding binding, NewTaskPerformListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * The view passed on is all the activity gets to decide which control was used.
   */
  @Override
  public void doClick(View paramView) {
    this.activity.onViewClicked(paramView);
  }
}
