package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the task list screen. ButterKnife debounces repeat clicks before doClick runs,
 * then the activity's onViewClicked handles them.
 */
class NewTaskPerformViewClickListener extends DebouncingOnClickListener {
  final NewTaskPerformListActivity_ViewBinding binding;

  final NewTaskPerformListActivity activity;

  NewTaskPerformViewClickListener(NewTaskPerformListActivity_ViewBinding paramNewTaskPerformListActivity_ViewBinding, NewTaskPerformListActivity paramNewTaskPerformListActivity) {
    this.binding = paramNewTaskPerformListActivity_ViewBinding;
    this.activity = paramNewTaskPerformListActivity;
  }

  @Override
  public void doClick(View paramView) {
    this.activity.onViewClicked(paramView);
  }
}
