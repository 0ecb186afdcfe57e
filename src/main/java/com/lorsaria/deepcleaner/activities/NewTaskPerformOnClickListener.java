package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the task list screen. ButterKnife's debouncer drops repeat clicks, and
 * whatever gets through is passed to the activity's onViewClicked.
 */
class NewTaskPerformOnClickListener extends DebouncingOnClickListener {
  final NewTaskPerformListActivity_ViewBinding binding;

  final NewTaskPerformListActivity activity;

  NewTaskPerformOnClickListener(NewTaskPerformListActivity_ViewBinding paramNewTaskPerformListActivity_ViewBinding, NewTaskPerformListActivity paramNewTaskPerformListActivity) {
    this.binding = paramNewTaskPerformListActivity_ViewBinding;
    this.activity = paramNewTaskPerformListActivity;
  }

  @Override
  public void doClick(View paramView) {
    this.activity.onViewClicked(paramView);
  }
}
