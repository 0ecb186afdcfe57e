/*
 * Forwards accepted clicks to SettingActivity.onViewClicked together with the source view; every
 * Setting listener calls this same method, so the view is what identifies this control.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingActivityFirstClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding; final SettingActivity activity;

  SettingActivityFirstClickListener( SettingActivity_ViewBinding binding,  SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    this.activity.onViewClicked( view);
  }
}
