/*
 * Result screen shown after a cleaning step. It reads a request code, a cleaned-amount text and a
 * notification origin code from the launching intent, then shows a message and a next-step card
 * chosen by the request code. Native and interstitial ads load in onCreate and again in
 * onComplete, each time only if the stored ad consent flag is set. Leaving through back, the home
 * card or the next-step card may show an interstitial and records the outcome in
 * AppConfig.adsEnabled.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;
import app.storage.ui.log.AppLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

public class NewTaskPerformListActivity extends BillingConsentActivity implements AdConsentListener {

    @BindView(R.id.tvCleanedApp)
    AppCompatTextView tvCleanedApp;
    @BindView(R.id.ivNextFeature)
    ImageView ivNextFeature;
    @BindView(R.id.tvNextFeatureName)
    AppCompatTextView tvNextFeatureName;
    @BindView(R.id.cvNextFeature)
    CardView cvNextFeature;
    @BindView(R.id.cvHome)
    CardView cvHome;

    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    /**
     * Replaced in onCreate by the REQ_CODE extra, which falls back to defaultRequestCode when the
     * extra is absent.
     */
    int requestCode = 0;
    /**
     * 1 selects the totaljunk message, 2 the totalcacheclean message, and 11 the final layout that
     * shows only the home card.
     */
    final int defaultRequestCode = 1;
    final int cacheRequestCode = 2;
    final int allCleanRequestCode = 11;
    /**
     * Read from REQ_COMEFROM_NOTIFICATION (0 if absent) and forwarded to each next screen; a value
     * equal to allCleanRequestCode makes back navigation open MainActivity.
     */
    int comeFromNotification = 0;
    String totalClean = "10 MB";

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_new_task_perform_list;
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity with CLEAR_TOP and the forwarded code, then finishes, instead of
        // returning to the screen below.
        if (comeFromNotification == allCleanRequestCode) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", comeFromNotification);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // When adsEnabled is false the show call is skipped and the flag becomes true. When it
            // is true an interstitial is attempted, and the flag becomes false if one was shown
            // and true otherwise.
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
        } else {
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
            super.onBackPressed();
        }

    }

    @Override
    public void onComplete() {
        // Called through the consent listener returned by getConsentCallback; it repeats the
        // onCreate ad loading once the consent flag is set.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadInterstitialAd(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadInterstitialAd(this);
        }
        Intent in = getIntent();
        requestCode = in.getIntExtra("REQ_CODE", defaultRequestCode);
        AppLogger.logInfo("Req_CodeforTaskIntent ----------", "" + requestCode);
        totalClean = in.getStringExtra("TOTAL_CLEAN");
        comeFromNotification = in.getIntExtra("REQ_COMEFROM_NOTIFICATION", 0);
        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag);

        // Only codes 1, 2 and 11 change the layout; any other code leaves the plain totalClean
        // text and the layout's default next-step card.
        if (tvCleanedApp != null) {
            tvCleanedApp.setText(totalClean);
            if (requestCode == defaultRequestCode) {
                // Example: with REQ_CODE 1 and a TOTAL_CLEAN of "25 MB", the text is the totaljunk
                // string, a space and "25 MB", and the next-step card shows the cache icon and
                // label.
                tvCleanedApp.setText(getString(R.string.totaljunk).concat(" ").concat(totalClean));
                tvCleanedApp.startAnimation(zoom);
                ivNextFeature.setImageResource(R.drawable.ic_cache);
                tvNextFeatureName.setText(R.string.cleancache);
            } else if (requestCode == cacheRequestCode) {
                tvCleanedApp.setText(getString(R.string.totalcacheclean).concat(" ").concat(totalClean));
                tvCleanedApp.startAnimation(zoom);
                ivNextFeature.setImageResource(R.drawable.ic_booster);
                tvNextFeatureName.setText(R.string.junkclean);

            } else if (requestCode == allCleanRequestCode) {
                cvNextFeature.setVisibility(View.GONE);
                cvHome.setVisibility(View.VISIBLE);
                tvCleanedApp.setText(totalClean.concat("  Cleaned"));
            }
        }
    }

    @OnClick({R.id.cvHome, R.id.cvNextFeature, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cvHome:
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.cvNextFeature:

                // From step 1, the next screen is launched with REQ_CODE set to cacheRequestCode,
                // REQ_ALL_CLEAN set to 11 and the notification code. This screen then finishes, so
                // back does not return to it.
                if (requestCode == defaultRequestCode) {
                    Intent intent = new Intent(this, ForceStopfor_Boost_cache_cpuActivity.class);
                    intent.putExtra("REQ_CODE", cacheRequestCode);
                    intent.putExtra("REQ_ALL_CLEAN", allCleanRequestCode);
                    intent.putExtra("REQ_COMEFROM_NOTIFICATION", comeFromNotification);
                    startActivity(intent);
                    AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
                    finish();
                } else if (requestCode == cacheRequestCode) {
                    Intent intent = new Intent(this, Junk_ScannerActivity.class);
                    intent.putExtra("REQ_ALL_CLEAN", allCleanRequestCode);
                    intent.putExtra("REQ_COMEFROM_NOTIFICATION", comeFromNotification);
                    startActivity(intent);
                    AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
                    finish();
                }

                break;
        }

    }
}
