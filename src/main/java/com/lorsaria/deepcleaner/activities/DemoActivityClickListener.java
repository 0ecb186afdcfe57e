/*
 * Forwards a debounced click to DemoActivity's no-argument onViewClicked, so the clicked view is
 * dropped and every view using this listener triggers the same action.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DemoActivityClickListener extends DebouncingOnClickListener {
  final DemoActivity_ViewBinding binding; final DemoActivity activity;

  DemoActivityClickListener( DemoActivity_ViewBinding binding,  DemoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    this.activity.onViewClicked();
  }
}
