/*
 * Asks the user to confirm deleting a package's cache folder. OK runs CacheCleaner with the
 * package name taken from the starting intent and then closes the screen; Cancel only closes it. A
 * native ad fills flNativeAd only when ad consent has been stored, and the frame is hidden
 * otherwise.
 */
package com.lorsaria.deepcleaner.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;
import app.storage.ui.CacheCleaner;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

public class DeleteJunkDialogActivity extends BillingConsentActivity {

    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;
    @BindView(R.id.tvCancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.tvOk)
    AppCompatTextView tvOk;
    /**
     * Replaced in onCreate by the packageNameKey extra whenever the activity has an intent.
     */
    private String packageName = "";

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_delete_junk_dialog;
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return null;
    }

    @OnClick({R.id.tvCancel, R.id.tvOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvOk:
                // The cache folder is deleted before finish is called, using the value packageName
                // holds at the moment of the click.
                new CacheCleaner(packageName).deleteCacheFolder();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            packageName = getIntent().getStringExtra(AppConfig.packageNameKey);
        }

        if (flNativeAd != null) {
            // With no stored consent flag the default false is used, so the ad frame is hidden
            // rather than loaded.
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false))
                AdUtils.loadNativeAd(flNativeAd, true, this);
            else flNativeAd.setVisibility(View.GONE);
        }
    }
}
