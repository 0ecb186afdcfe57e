/*
 * Connects LicenseDetailActivity's bound view fields to the inflated layout and later releases
 * them. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind nulls every field and the target so the views can be released, and a second unbind throws
 * IllegalStateException.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
  private LicenseDetailActivity target;

  public LicenseDetailActivity_ViewBinding(LicenseDetailActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails when the id is absent or has another type, and the quoted text
    // names the field in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    target.ivAppCenter = Utils.findRequiredViewAsType(source, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    LicenseDetailActivity licenseDetailActivity = this.target;
    if (licenseDetailActivity != null) {
      this.target = null;
      licenseDetailActivity.tvToolbarTitle = null;
      licenseDetailActivity.tbMain = null;
      licenseDetailActivity.wvAll = null;
      licenseDetailActivity.ivAppCenter = null;
      licenseDetailActivity.ivEnd = null;
      return;
    } 
    // Reached only when an earlier unbind has already cleared target.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
