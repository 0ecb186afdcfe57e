/*
 * onCreate restores the two switches from AppPref before attaching their listeners, writes the
 * installed versionName into the version text, and decides from stored flags whether the ads-free
 * card and the banner appear. Every card tap arrives at onViewClicked, which picks the action by
 * view id. The consent and purchase branches use billingClient, fetchConsent, showConsentDialog
 * and initBillingClient, all inherited from BillingConsentActivity. getConsentCallback returns
 * this activity, and its onComplete repeats the banner check from onCreate.
 */
package com.lorsaria.deepcleaner.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;
import app.storage.ui.AppUtils;
import app.storage.ui.CommonUtils;
import app.storage.ui.DialogHelper;
import app.update.UpdateChecker;

import com.google.gson.Gson;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

/**
 * Settings: the boost notification and auto junk clean switches, ad consent, the ads-free
 * purchase, the update check, rate, share, privacy policy and licences. Its own ad-consent
 * listener, so the banner appears once consent is given here.
 */
public class SettingActivity extends BillingConsentActivity implements AdConsentListener {
    ImageView ivBack;
    SwitchCompat switchnotificationOnOff;
    SwitchCompat swAutoClean;
    RelativeLayout rlAds;
    CardView cvUserConsent;
    CardView cvAdsFree;
    CardView cvCheckUpdate;
    AppCompatTextView tvCurrentAppVersion;
    AppCompatTextView tvToolbarTitle;

    /**
     * Assigned in onCreate after super.onCreate returns; onComplete reads it, so consent must not
     * complete before then.
     */
    AppPref prefs;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPref.getInstance(this);
        tvToolbarTitle.setText(getString(R.string.setting_title));
        // The stored states are set before the listeners are attached, so showing them writes
        // nothing.
        switchnotificationOnOff.setChecked(prefs.getValue("IsNotificationBarON", true));
        swAutoClean.setChecked(prefs.getValue("IsAutoJunkCleanON", false));
        switchnotificationOnOff.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        swAutoClean.setOnCheckedChangeListener(new AutoJunkCleanListener(this));
        // Looked up once here and used only for the version text; checkForUpdate fetches it again.
        PackageInfo packageInfo = getPackageInfo();
        // A failed lookup returns null, leaving the version text as the layout set it.
        if (packageInfo != null)
            tvCurrentAppVersion.setText(getString(R.string.app_version) + packageInfo.versionName);
        // The purchase is offered only while ads are on and the app came from the store.
        if (prefs.getValue("REMOVE_ADS_KEY", false) || !prefs.getValue("IS_FROM_PLAY_STORE", false))
            cvAdsFree.setVisibility(View.GONE);
        // Without recorded consent no banner is requested here; onComplete makes the same check
        // later.
        if (prefs.getValue("ADS_CONSENT_SET_KEY", false))
            AdUtils.showBannerAd(rlAds, this);
    }

    /**
     * Consent given from this screen shows the banner.
     */
    @Override
    public void onComplete() {
        // If the stored flag is still false when the flow ends, nothing is shown and rlAds stays
        // empty.
        if (prefs.getValue("ADS_CONSENT_SET_KEY", false))
            AdUtils.showBannerAd(rlAds, this);
    }

    public void onViewClicked(View view) {
        // Any id without a case falls to default and is ignored.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.cvUserConsent:
                // The dialog's content is fetched first when none has been fetched yet.
                if (AppConfig.consent == null) {
                    // The lambda reads AppConfig.consent when it runs, not when it is created, so
                    // it sees whatever the fetch stored.
                    fetchConsent(() -> showConsentDialog(true, this, AppConfig.consent));
                } else {
                    // Already fetched, so the dialog opens at once. The true argument differs from
                    // the false that ConsentDialogCallback passes.
                    showConsentDialog(true, this, AppConfig.consent);
                }
                return;
            case R.id.cvAdsFree:
                // Offline, only the connection dialog appears and billing setup is not started.
                if (!CommonUtils.isInternetConnected(this)) {
                    DialogHelper.showInternetConnectionDialog(this);
                    return;
                }
                // SettingPrimaryClickListener queries the product at once, so billing is connected
                // before the dialog offers it.
                if (billingClient == null || !billingClient.isReady())
                    initBillingClient();
                DialogHelper.showBuyAdfreeDialog(this, new SettingPrimaryClickListener(this));
                return;
            case R.id.cvCheckUpdate:
                checkForUpdate();
                return;
            case R.id.cvRate:
                // SettingActionClickListener, built with this activity, is the rate dialog's
                // action.
                DialogHelper.showRateAppDialog(this, new SettingActionClickListener(this));
                return;
            case R.id.cvShareApp:
                shareApp();
                return;
            case R.id.cvPrivacy:
                openPrivacyPolicy();
                return;
            case R.id.cvLicence:
                // Started with no extras.
                startActivity(new Intent(this, LicenseDetailActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Removes the boost notification that CommonUtils.showBoostNotification posts.
     */
    void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The shared id constant makes this remove only that notification; cancel does nothing if
        // it is not showing.
        notificationManager.cancel(CommonUtils.BOOST_NOTIFICATION_ID);
    }

    private PackageInfo getPackageInfo() {
        try {
            // Flags 0 request the basic PackageInfo, which already carries versionName.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same check as MainActivity: a published newer store version opens the update dialog.
     */
    private void checkForUpdate() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        // The lambda runs when the check finishes. Only isPublish decides, and playStoreVersion is
        // what the dialog shows.
        updateChecker.startCheck(getPackageInfo(), (info, playStoreVersion, playStoreDate, isPublish) -> {
            if (isPublish) {
                DialogHelper.showUpdateDialog(this, playStoreVersion, view -> {
                    // After opening the store listing, this screen finishes.
                    CommonUtils.openPlayStore(this);
                    finish();
                });
            }
        });
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // storeDetailsUrl is joined directly to the package name, so it must already end with the
        // separator the link needs.
        intent.putExtra(Intent.EXTRA_TEXT, AppConfig.storeDetailsUrl + getPackageName());
        // createChooser shows the system picker every time, titled with setting_share_via.
        startActivity(Intent.createChooser(intent, getString(R.string.setting_share_via)));
    }

    /**
     * The privacy URL comes with the server's ad data; until that has been cached there is none
     * to open.
     */
    private void openPrivacyPolicy() {
        // Gson returns null for null or empty input, which the check below treats like a missing
        // URL.
        AdDataResponse adDataResponse = new Gson().fromJson(AppUtils.readDataFile(this), AdDataResponse.class);
        if (adDataResponse == null || TextUtils.isEmpty(adDataResponse.getPrivacyUrl()))
            return;
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The URL travels under the "url" key, which PrivacyPolicyActivity has to read.
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        startActivityDefault(intent);
    }
}
