/*
 * Shows the license and credits screen. After the base activity creates the view, onCreate runs
 * setupLayout, which styles the toolbar, sets margins on the WebView and then loads the first file
 * found in the license asset folder. The toolbar's home arrow acts as back. This screen supplies
 * no consent callback, so a failed consent update completes nothing here.
 */
package com.lorsaria.deepcleaner.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.callback.AdConsentListener;
import butterknife.BindView;

import com.lorsaria.deepcleaner.R;

import java.io.IOException;

public class LicenseDetailActivity extends BillingConsentActivity {
  /**
   * Asset folder that is listed for the page and used again in its URL, with pathSeparator joining
   * the parts.
   */
  String assetFolder = "license";

  @BindView(R.id.ivAppCenter)
  AppCompatImageView ivAppCenter;

  @BindView(R.id.ivEnd)
  AppCompatImageView ivEnd;

  String pathSeparator = "/";

  @BindView(R.id.tbMain)
  Toolbar tbMain;

  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;

  @BindView(R.id.wvAll)
  WebView wvAll;

  private void loadLicenseContent() {
    this.wvAll.clearCache(true);
    this.wvAll.getSettings().setBuiltInZoomControls(true);
    this.wvAll.setInitialScale(2);
    this.wvAll.getSettings().setLoadWithOverviewMode(true);
    this.wvAll.getSettings().setUseWideViewPort(true);
    try {
      // Only the first name that AssetManager.list returns is loaded, and any other files in the
      // folder are ignored.
      String[] licenseFiles = getAssets().list(this.assetFolder);
      if (!TextUtils.isEmpty(licenseFiles[0])) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file:///android_asset");
        stringBuilder.append(this.pathSeparator);
        stringBuilder.append(this.assetFolder);
        stringBuilder.append(this.pathSeparator);
        stringBuilder.append(licenseFiles[0]);
        this.wvAll.loadUrl(stringBuilder.toString());
      } 
      return;
    } catch (IOException iOException) {
      iOException.printStackTrace();
      return;
    } 
  }

  private void setupLayout() {
    setupToolbar();
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.wvAll.getLayoutParams();
    // Margins are in pixels: 20 on the left and right, none on the top and bottom.
    marginLayoutParams.setMargins(20, 0, 20, 0);
    this.wvAll.setLayoutParams(marginLayoutParams);
    // setStatusBarColor exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary)); 
    loadLicenseContent();
  }

  private void setupToolbar() {
    this.tbMain.setNavigationIcon(R.drawable.ic_back);
    setSupportActionBar(this.tbMain);
    this.tvToolbarTitle.setText(getString(R.string.license_credits));
    // The centre icon takes no space on this screen.
    this.ivAppCenter.setVisibility(View.GONE);
    // The calls are made only when getSupportActionBar() is non-null.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } 
  }

  @Override
  protected AdConsentListener getConsentCallback() {
    return null;
  }

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_webview_all;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupLayout();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The home arrow goes back, and the item still reaches the superclass handler afterwards.
    if (menuItem.getItemId() == android.R.id.home)
      super.onBackPressed(); 
    return super.onOptionsItemSelected(menuItem);
  }
}
