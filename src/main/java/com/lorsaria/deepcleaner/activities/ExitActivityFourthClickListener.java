/*
 * Hands each debounced click to ExitActivity.onViewClicked along with the clicked view; the
 * handler is shared with the other Exit listeners, so the view argument is what identifies this
 * control.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExitActivityFourthClickListener extends DebouncingOnClickListener {
  final ExitActivity_ViewBinding binding; final ExitActivity activity;

  ExitActivityFourthClickListener( ExitActivity_ViewBinding binding,  ExitActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    this.activity.onViewClicked( view);
  }
}
