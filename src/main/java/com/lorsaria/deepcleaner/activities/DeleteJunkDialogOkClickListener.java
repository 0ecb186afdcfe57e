/*
 * Turns an accepted tap into a DeleteJunkDialogActivity.onClick call, using the activity it was
 * built with.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced DeleteJunkDialogActivity handler for OK; it shares onClick with Cancel's, which must
 * branch on the passed view's id.
 */
class DeleteJunkDialogOkClickListener extends DebouncingOnClickListener {
  final DeleteJunkDialogActivity_ViewBinding binding; final DeleteJunkDialogActivity activity;

  DeleteJunkDialogOkClickListener( DeleteJunkDialogActivity_ViewBinding binding,  DeleteJunkDialogActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * ButterKnife's debounce flag is shared by all its listeners, so a tap on either dialog view
   * right after another is ignored until the posted reset runs.
   */
  @Override
  public void doClick( View view) {
    this.activity.onClick( view);
  }
}
