/*
 * Sends a tap accepted by ButterKnife's debouncer to DeleteJunkDialogActivity.onClick, the same
 * method DeleteJunkDialogOkClickListener calls.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for a DeleteJunkDialogActivity view; the view is passed on so onClick
 * can branch on its id.
 */
class DeleteJunkDialogCancelClickListener extends DebouncingOnClickListener {
  final DeleteJunkDialogActivity_ViewBinding binding; final DeleteJunkDialogActivity activity;

  DeleteJunkDialogCancelClickListener( DeleteJunkDialogActivity_ViewBinding binding,  DeleteJunkDialogActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Runs inside the base onClick after its shared enable flag is cleared, so a fast second tap on
   * either listener's view is dropped.
   */
  @Override
  public void doClick( View view) {
    this.activity.onClick( view);
  }
}
