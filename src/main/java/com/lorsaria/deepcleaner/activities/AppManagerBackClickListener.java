/*
 * Sends a click on the toolbar back icon to the activity's onBackPressed, so the icon acts like
 * the system back key.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

class AppManagerBackClickListener implements View.OnClickListener {
    final AppManagerActivity activity;

    AppManagerBackClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
