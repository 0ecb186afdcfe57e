/*
 * Launch screen that waits for ad consent, optionally preloads an interstitial ad, and after a
 * countdown moves on to StartActivity, MainActivity or DemoActivity. onCreate starts the flow at
 * once when offline, or when consent was already recorded or ads were removed. Otherwise
 * startSplashFlow waits for onComplete from the AdConsentListener this activity supplies through
 * getConsentCallback. startSplashFlow shows the version, builds and loads the interstitial, posts
 * the notification, and starts a countdown whose length computeSplashDelay picks.
 * navigateToNextScreen is guarded by navigationStarted, so only its first call cancels the
 * countdown, opens the next screen, shows a loaded interstitial and finishes.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.AdConsentListener;
import app.storage.ui.CommonUtils;
import app.storage.ui.PermissionDialog;
import app.storage.ui.log.AppLogger;

import butterknife.BindView;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BillingConsentActivity implements AdConsentListener {

    /**
     * Set on the first navigateToNextScreen call so any later call does nothing.
     */
    boolean navigationStarted = false;
    /**
     * Set to true right before the activity finishes after navigating.
     */
    boolean splashFinished = false;
    CountDownTimer delayTimer;
    InterstitialAd interstitialAd;

    /**
     * Countdown length in milliseconds. computeSplashDelay fills it before the timer is created.
     */
    int splashDelayMillis;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    private void continueAfterPermissions() {
        navigateToNextScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 1210 returns here from the app settings screen opened by
            // showPermissionRationale, so the permissions are checked again.
            case 1210:
                if (PermissionDialog.hasPermissions(this, permissions)) {
                    continueAfterPermissions();
                } else {
                    showPermissionRationale(requestCode, getString(R.string.permission_text),
                            getString(R.string.permission_text));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitApp();
    }

    /**
     * Sends the task to the back and finishes, then kills this process and exits the VM, so
     * nothing after System.exit runs.
     */
    private void exitApp() {
        //Generate the Exit event of application
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onComplete() {
        startSplashFlow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The billing client is started only when ad removal was bought or a purchase is still
        // pending.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            initBillingClient();
        }
        // Stored on each launch so the later checks on ad loading, delay and showing ads read the
        // install source from preferences.
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", CommonUtils.isInstalledFromPlayStore(this));
        // Offline starts right away, skipping consent. Online with consent recorded or ads removed
        // also starts now. Online with neither waits for onComplete.
        if (!CommonUtils.isInternetConnected(this)) {
            startSplashFlow();
        } else if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false) || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            startSplashFlow();
        }
    }

    private void startSplashFlow() {
        // Guards against running before the view binding exists. In that case nothing starts,
        // including the countdown.
        if (tvAppVersion == null) return;
        showAppVersion();
        loadInterstitialAd();
        loadAdRequest();
        if (AppPref.getInstance(this).getValue("IsNotificationBarON", true)) {
            CommonUtils.showBoostNotification(SplashActivity.this);
        }
        computeSplashDelay();
        // Ticks every second for splashDelayMillis. The timer is held in a field so
        // cancelDelayTimer can stop it.
        delayTimer = new SplashActivityCountDownTimer(this, splashDelayMillis, 1000L).start();
    }

    private void loadInterstitialAd() {
        // Without recorded consent no interstitial object is made, which also makes loadAdRequest
        // and showAdIfExists skip.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            interstitialAd = new InterstitialAd(SplashActivity.this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new SplashActivityAdListener(this));
        }
    }

    private void loadAdRequest() {
        // Ads are requested only for Play Store installs, and only if loadInterstitialAd created
        // the ad.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            if (interstitialAd != null) {
                AdRequest adRequest;
                Bundle bundle = new Bundle();
                // The "npa" extra set to "1" is how AdMob is asked for non-personalized ads. It is
                // attached only when the stored preference asks for them.
                bundle.putString("npa", "1");
                if (AppPref.getInstance(this).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
                    AppLogger.logInfo("Non personalize", "Non personalize");
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                interstitialAd.loadAd(adRequest);
            }

        }
    }

    /**
     * Package-private so classes in this package can stop the countdown. Nulling the field makes a
     * second call do nothing.
     */
    final void cancelDelayTimer() {
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    private void navigateToNextScreen() {
        if (!navigationStarted) {
            navigationStarted = true;
            // The countdown is no longer needed once the next screen opens.
            cancelDelayTimer();
            // Offline with isStatusChanged set goes to DemoActivity. Otherwise users without ad
            // removal go to StartActivity, and buyers go straight to MainActivity.
            if (!CommonUtils.isInternetConnected(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(SplashActivity.this, DemoActivity.class));
                finish();
            } else if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                startActivityDefault(new Intent(this, StartActivity.class));
            } else {
                navigateToMainActivity();
            }
            // Runs after the next screen was started and before this activity finishes.
            showAdIfExists();
            splashFinished = true;
            finish();
        }
    }

    private void showAdIfExists() {
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void navigateToMainActivity() {
        startActivityDefault(new Intent(SplashActivity.this, MainActivity.class));
    }

    /**
     * Example: with ads not removed, online and installed from the Play Store, the delay is 15000
     * ms. Ad removal, being offline or a non-Play install each gives 3000 ms, because the later
     * checks overwrite the first choice.
     */
    private void computeSplashDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            splashDelayMillis = 3000;
        } else {
            splashDelayMillis = 15000;
        }
        if (!CommonUtils.isInternetConnected(this)) {
            splashDelayMillis = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            splashDelayMillis = 3000;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1210:
                List<String> grantedPermissions = new ArrayList<>();
                // permissions and grantResults are parallel arrays, so index i refers to the same
                // permission in both.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedPermissions.add(permissions[i]);
                    }
                }
                // Example: two results with one granted gives 1 of 2, so the rationale shows. An
                // empty result array, where the request was interrupted, leads to neither branch
                // doing anything.
                if (grantedPermissions.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        continueAfterPermissions();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.permission_text),
                            getString(R.string.permission_text));
                }
                return;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showAppVersion() {
        // Appends a fixed version string to the localized label.
        tvAppVersion.setText(getString(R.string.app_version) + "1.2.3");
    }

    /**
     * Replaces any open permission dialog. When the system will no longer show a rationale, the
     * positive button opens app settings with the request code; otherwise it asks for the
     * permissions again. The negative button proceeds without them.
     */
    private void showPermissionRationale(int code, String title, String message) {
        PermissionDialog.dismissPermissionDialog();
        PermissionDialog.showPermissionDialog(this, title, message, v -> {
            if (!PermissionDialog.shouldShowRationale(this, permissions)) {
                CommonUtils.openAppSettings(this, code);
            } else
                PermissionDialog.requestPermissions(this, permissions, code);

        }, v -> {
            continueAfterPermissions();
        });
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }

    final void checkPermissions() {
        // With no permissions to ask for, or all already granted, navigation goes ahead at once.
        // Otherwise requestAppPermissions takes over and no navigation happens here.
        if (permissions.length > 0) {
            if (PermissionDialog.hasPermissions(this, permissions)) {
                navigateToNextScreen();
            } else {
                PermissionDialog.dismissPermissionDialog();
                requestAppPermissions();
            }
        } else {
            navigateToNextScreen();
        }
    }
}
