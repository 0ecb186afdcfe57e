/*
 * Sends every click straight to StartActivity.onOpenClicked, without debouncing and without
 * passing the view.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

class StartActivityOpenListener implements View.OnClickListener {
  final StartActivity activity;

  StartActivityOpenListener( StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick( View v) { this.activity.onOpenClicked(); }
}
