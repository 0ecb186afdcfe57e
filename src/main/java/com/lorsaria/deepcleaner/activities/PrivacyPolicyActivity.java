/*
 * Shows a web page in a WebView, loading the address from the url extra of the launching intent.
 * onCreate sets the status bar colour, the WebView side margins and the toolbar, then configures
 * the WebView and loads the page. The toolbar becomes the support action bar but is hidden; the up
 * item goes back through the default back handling. No consent listener is given to the base
 * class.
 */
package com.lorsaria.deepcleaner.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.callback.AdConsentListener;

import butterknife.BindView;

import com.lorsaria.deepcleaner.R;

@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BillingConsentActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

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
        configureLayout();
        setupToolbar();
        loadWebPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Selecting the up item goes back, and the call still falls through to the superclass
            // result.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void configureLayout() {
        setupToolbar();
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so the 20 px side margins change in physical size with screen
        // density.
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        loadWebPage();
    }

    private void loadWebPage() {
        if (getIntent() == null) {
            finish();
        }
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // An initial scale of 1, together with overview mode and a wide viewport, starts the page
        // zoomed out to fit its width.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
