/*
 * Opens the category's Play Store URL with an ACTION_VIEW intent when clicked; a null or empty URL
 * makes the click do nothing.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;

class StartActivityPlayStoreListener implements View.OnClickListener {
  final StartActivity activity; final AdsOfThisCategory category;

  StartActivityPlayStoreListener( StartActivity activity,  AdsOfThisCategory category) {
    this.activity = activity;
    this.category = category;
  }

  @Override
  public void onClick( View v) {
    if (!TextUtils.isEmpty(this.category.getPlayStoreUrl())) {
      // Any exception thrown while parsing or starting the intent, such as when no app can handle
      // the URI, is swallowed, so the click silently does nothing.
      try {
        Intent playStore = new Intent(Intent.ACTION_VIEW);
        playStore.setData(Uri.parse(this.category.getPlayStoreUrl()));
        this.activity.startActivity(playStore);
      } catch (Exception exception) {}
    }
  }
}
