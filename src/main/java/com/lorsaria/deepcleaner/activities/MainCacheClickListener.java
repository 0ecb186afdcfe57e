/*
 * Each accepted click goes straight to MainActivity.onViewClicked; this listener adds no state or
 * checks of its own.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to MainActivity.onViewClicked. The binding field is never read here.
 */
class MainCacheClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  MainCacheClickListener(MainActivity_ViewBinding binding, MainActivity target) {
    super();
    this.binding = binding;
    this.activity = target;
  }

  /**
   * A throw from onViewClicked escapes through the base onClick after the re-enable runnable has
   * already been posted.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
