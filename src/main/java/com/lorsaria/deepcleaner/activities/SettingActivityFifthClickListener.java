/*
 * Passes each debounced click on to SettingActivity.onViewClicked with the clicked view, so one
 * shared handler must branch on the view to know which setting was tapped.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingActivityFifthClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding; final SettingActivity activity;

  SettingActivityFifthClickListener( SettingActivity_ViewBinding binding,  SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    this.activity.onViewClicked( view);
  }
}
