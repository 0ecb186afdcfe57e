/*
 * Home screen shown after the splash. It offers boost, force-stop, rate, privacy and ad-free
 * actions, and fills up to four slots with app ads read from a cached JSON file. onCreate calls
 * initAnimations, which tints the status bar and prepares four zoom animations; unless ads were
 * removed, it also requests fresh server ads with this activity as OnAdLoaded and at once shows
 * whatever the cache holds. adLoad later re-reads the cache, redraws the slots and may redirect to
 * DemoActivity. onResume reloads the native ad, replays the entrance animations and decides
 * whether the ad-free button shows. Slot clicks read adsOfThisCategory at the indices
 * showServerAds picked, so the list and the indices must stay in step.
 */
package com.lorsaria.deepcleaner.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppUtils;
import app.storage.ui.CommonUtils;
import app.storage.ui.DialogHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.deepcleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StartActivity extends BillingConsentActivity implements AdConsentListener, OnAdLoaded {

    /**
     * Four separate instances, so each ad icon runs its own animation object.
     */
    Animation zoomAnimation1, zoomAnimation2, zoomAnimation3,
            zoomAnimation4;
    /**
     * Positions in adsOfThisCategory shown in the four ad slots. Each click handler reads the
     * matching one, and they stay 0 until showServerAds sets them.
     */
    int adIndex1, adIndex2, adIndex3, adIndex4;
    /**
     * Starts empty so the size checks in clicks and display work before any data is read. Each
     * cache read replaces the list rather than adding to it.
     */
    List<AdsOfThisCategory> adsOfThisCategory = new ArrayList<>();
    /**
     * Parsed cache contents. It stays null until a non-empty cache file is parsed.
     */
    AdDataResponse adDataResponse;
    @BindView(R.id.llMyWork)
    LinearLayout llMyWork;

    @BindView(R.id.tvMyWork)
    AppCompatTextView tvMyWork;

    @BindView(R.id.ivBoost)
    AppCompatImageView ivBoost;

    @BindView(R.id.llBoostNow)
    LinearLayout llBoostNow;

    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.tvAds3)
    TextView tvAds3;

    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;

    @BindView(R.id.addPrivacy)
    ImageView addPrivacy;
    @BindView(R.id.ivStart)
    AppCompatImageView ivStart;
    @BindView(R.id.tvStartButton)
    AppCompatTextView tvStartButton;
    @BindView(R.id.tvInfoText)
    AppCompatTextView tvInfoText;
    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;

    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;
    @BindView(R.id.ivRateApp)
    AppCompatImageView ivRateApp;
    @BindView(R.id.llStartLayout)
    LinearLayout llStartLayout;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    @BindView(R.id.ivAddFree)
    AppCompatImageView ivAddFree;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_start;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished and ExitActivity opens on top of
        // it.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @OnClick({R.id.ivRateApp, R.id.rlPolicy, R.id.llBoostNow, R.id.llAds1, R.id.llAds2, R.id.llAds3,
            R.id.llAds4, R.id.llMyWork, R.id.ivAddFree})
    public void onViewClicked(View view) {
        // One handler serves every id listed in @OnClick and chooses its action by the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.ivAddFree:
                // The purchase dialog opens only when online. Offline, a connection dialog is
                // shown instead.
                if (CommonUtils.isInternetConnected(this)) {
                    DialogHelper.showBuyAdfreeDialog(this, v -> {
                        startActivityDefault(new Intent(this, ProVersionActivity.class));
                    });
                } else {
                    DialogHelper.showInternetConnectionDialog(this);
                }
                break;
            case R.id.llMyWork:
                openForceStopActivity();
                break;

            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.ivRateApp:
                DialogHelper.showRateAppDialog(this, v -> {
                    CommonUtils.openPlayStoreListing(this);
                });
                break;
            case R.id.llAds1:
                // The size check skips clicks that come before any ads are loaded. The stored
                // index picks the ad that showServerAds drew into this slot.
                if (adsOfThisCategory.size() > 0) {
                    onAdClicked(adsOfThisCategory.get(adIndex1));
                }

                break;
            case R.id.llAds2:
                if (adsOfThisCategory.size() > 0) {
                    onAdClicked(adsOfThisCategory.get(adIndex2));
                }
                break;
            case R.id.llAds3:
                if (adsOfThisCategory.size() > 0) {
                    onAdClicked(adsOfThisCategory.get(adIndex3));
                }
                break;
            case R.id.llAds4:
                if (adsOfThisCategory.size() > 0) {
                    onAdClicked(adsOfThisCategory.get(adIndex4));
                }
                break;
            case R.id.llBoostNow:
                onOpenClicked();
                break;
            default:
                break;

        }
    }

    void onOpenClicked() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void openForceStopActivity() {
        Intent intent = new Intent(this, ForceStopfor_Boost_cache_cpuActivity.class);
        // Sends REQ_CODE 1 and an IS_FROM_START extra whose value equals its key.
        intent.putExtra("REQ_CODE", 1);
        intent.putExtra("IS_FROM_START", "IS_FROM_START");
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(StartActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        startActivityDefault(intent);
    }

    private void onAdClicked(AdsOfThisCategory adsOfThisCategory) {
        // Asks for confirmation in a dialog before opening the ad's app URL in the Play Store.
        DialogHelper.showNavigatePlaystoreDialog(this, adsOfThisCategory, v -> {
            CommonUtils.openPlayStoreForAppLinking(this, adsOfThisCategory.getAppURL());
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAnimations();
    }

    private void loadAdsFromCache() {
        // Asks for fresh server ads, which are answered later through adLoad, and at once shows
        // the cached copy. With no cache, the empty list makes showServerAds hide the ad layout.
        loadServerAds(this);
        String jsonAdData = AppUtils.readDataFile(this);
        if (!TextUtils.isEmpty(jsonAdData)) {
            Gson gson = new Gson();
            adDataResponse = gson.fromJson(jsonAdData, AdDataResponse.class);
            // Only the first category's ads are used.
            adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
        }
        showServerAds();
    }

    private void initAnimations() {
        // setStatusBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }
        // Makes size changes inside llStartLayout animate. llStartLayout must already have a
        // LayoutTransition from its layout, since the result is used without a null check.
        llStartLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        zoomAnimation1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        // With ads removed, no server ads are requested or shown.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadAdsFromCache();
        }
    }

    @Override
    public void onComplete() {
        // Consent callback: the native ad loads only with recorded consent, and the server ad
        // block is hidden once ads are removed.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);

        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlServerAdvertise.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The native ad is reloaded on every resume, not only at creation.
        loadNativeAd();
        // The null checks skip the animations when these views are not bound.
        if (tvStartButton != null) {
            ivStart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            tvStartButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_from_right_start_button));
            tvInfoText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_from_left_start_button));
        }
        if (tvMyWork != null) {
            ivBoost.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            tvMyWork.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_from_right_start_button));
        }
        // The second check overrides the first, so the button shows only when ads are not removed
        // and the app came from the Play Store. Example: ads not removed but a non-Play install
        // gives GONE.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAddFree.setVisibility(View.GONE);
        } else {
            ivAddFree.setVisibility(View.VISIBLE);
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivAddFree.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void adLoad(boolean adSuccessLoadSuccess) {
        // Redrawing is skipped when the ad layout is not bound. The DemoActivity redirect below is
        // still checked.
        if (rlAdLayout != null) {
            String jsonAdData = AppUtils.readDataFile(this);
            if (!TextUtils.isEmpty(jsonAdData)) {
                Gson gson = new Gson();
                adDataResponse = gson.fromJson(jsonAdData, AdDataResponse.class);
                adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
                showServerAds();
            }
        }
        // isStatusChanged sends the user to DemoActivity and closes this screen, whatever the ad
        // result was.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(StartActivity.this, DemoActivity.class));
            finish();
        }
    }

    // Shows up to four distinct, randomly chosen server ads
    public void showServerAds() {
        // The layout is made visible first. The last branch below hides it again when fewer than
        // two ads exist.
        rlAdLayout.setVisibility(View.VISIBLE);
        if (adsOfThisCategory.size() >= 2) {
            adIndex1 = getRandomAdIndex();
            AppUtils.loadImage(ivAds1, adsOfThisCategory.get(adIndex1).getAppLogo(),
                    adsOfThisCategory.get(adIndex1).getAppName(), tvAds1, this);

            adIndex2 = getRandomAdIndex();

            // Redraws until the indices differ. With at least two ads this ends, though the number
            // of draws is random.
            while (adIndex1 == adIndex2) {
                adIndex2 = getRandomAdIndex();
            }
            AppUtils.loadImage(ivAds2, adsOfThisCategory.get(adIndex2).getAppLogo(),
                    adsOfThisCategory.get(adIndex2).getAppName(), tvAds2, this);
        }
        // Slots 3 and 4 need four ads. With exactly three, only slots 1 and 2 are drawn, adIndex3
        // and adIndex4 keep their old values, and the second row is hidden below.
        if (adsOfThisCategory.size() > 3) {
            adIndex3 = getRandomAdIndex();
            while (adIndex1 == adIndex3 || adIndex2 == adIndex3) {
                adIndex3 = getRandomAdIndex();
            }
            AppUtils.loadImage(ivAds3, adsOfThisCategory.get(adIndex3).getAppLogo(),
                    adsOfThisCategory.get(adIndex3).getAppName(), tvAds3, this);
            adIndex4 = getRandomAdIndex();
            // Needs a fourth distinct index, so this loop relies on the list holding at least four
            // ads.
            while (adIndex1 == adIndex4 || adIndex2 == adIndex4 || adIndex3 == adIndex4) {
                adIndex4 = getRandomAdIndex();
            }
            AppUtils.loadImage(ivAds4, adsOfThisCategory.get(adIndex4).getAppLogo(),
                    adsOfThisCategory.get(adIndex4).getAppName(), tvAds4, this);
        }
        // With 2 or 3 ads only the first row shows; 0 or 1 hides the whole ad layout.
        if (adsOfThisCategory.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (adsOfThisCategory.size() >= 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }

        // The zoom animations start on all four icons whether or not their slot was filled.
        ivAds1.startAnimation(zoomAnimation1);
        ivAds4.startAnimation(zoomAnimation4);
        ivAds2.startAnimation(zoomAnimation2);
        ivAds3.startAnimation(zoomAnimation3);
    }

    private void loadNativeAd() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);

        } else {
            flNativeAd.setVisibility(View.GONE);
        }

    }

    // Returns a random index into the ad list
    public int getRandomAdIndex() {
        // Picks uniformly from 0 to size minus 1: with 4 ads, nextInt(4) gives 0 to 3. An empty
        // list would pass a bound of 0, which Random.nextInt rejects, so callers call it only when
        // there are at least two ads.
        int min = 0;
        int max = 0;
        max = adsOfThisCategory.size() - 1;
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }
}
