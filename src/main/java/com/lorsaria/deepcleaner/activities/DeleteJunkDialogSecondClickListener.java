package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Second debounced DeleteJunkDialogActivity handler; it shares onClick with the first, which must
 * branch on the passed view's id.
 */
class DeleteJunkDialogSecondClickListener extends DebouncingOnClickListener {
  final DeleteJunkDialogActivity_ViewBinding binding; final DeleteJunkDialogActivity activity;

  DeleteJunkDialogSecondClickListener( DeleteJunkDialogActivity_ViewBinding binding,  DeleteJunkDialogActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    this.activity.onClick( view);
  }
}
