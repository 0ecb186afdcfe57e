/*
 * Relays a debounced click on llAds4 to StartActivity.onViewClicked along with the clicked view,
 * so one activity method serves every ads row. doClick never reads the stored binding.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced StartActivity handler for llAds4; the view is passed so onViewClicked can branch on
 * its id.
 */
class StartActivityAds4ClickListener extends DebouncingOnClickListener {
  final StartActivity_ViewBinding binding; final StartActivity activity;

  StartActivityAds4ClickListener( StartActivity_ViewBinding binding,  StartActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    this.activity.onViewClicked( view);
  }
}
