/*
 * Shows an exit screen that asks the user to confirm leaving the app. Unless ads are removed, it
 * fills up to four promo slots with distinct random entries from an ad list. The list comes from a
 * cached JSON file read by AppUtils; when that file is empty, a server load is requested, and its
 * adLoad callback reruns loadAds. showServerAds chooses the slot indices and sets which rows are
 * visible, and onViewClicked later reads the same index fields, so each click opens the ad shown
 * in that slot through a confirmation dialog.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.callback.AdConsentListener;
import app.storage.ui.AppUtils;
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

public class ExitActivity extends BillingConsentActivity implements OnAdLoaded {
    Animation zoomAnimation1;
    Animation zoomAnimation2;
    Animation zoomAnimation3;
    Animation zoomAnimation4;
    AdDataResponse adDataResponse;
    /**
     * Starts empty so the size checks in showServerAds and onViewClicked work before any ads load;
     * loadAds replaces it with the first data entry's list.
     */
    List<AdsOfThisCategory> adsOfThisCategory = new ArrayList<>();
    /**
     * Positions in adsOfThisCategory shown in slots 1 to 4. They stay 0 until showServerAds
     * assigns them, and slots 3 and 4 are assigned only when the list has more than three entries.
     */
    int firstAdIndex;
    int secondAdIndex;
    int thirdAdIndex;
    int fourthAdIndex;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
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
    @BindView(R.id.btnYes)
    AppCompatButton btnYes;
    @BindView(R.id.btnNo)
    AppCompatButton btnNo;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return null;
    }

    @OnClick({R.id.btnYes, R.id.btnNo, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.llAds1:
                // The size check keeps get off an empty list; a slot index that was never assigned
                // is 0, so that slot opens the first ad.
                if (adsOfThisCategory.size() > 0) {
                    openPlayStore(adsOfThisCategory.get(firstAdIndex));
                }
                break;
            case R.id.llAds2:
                if (adsOfThisCategory.size() > 0) {
                    openPlayStore(adsOfThisCategory.get(secondAdIndex));
                }
                break;
            case R.id.llAds3:
                if (adsOfThisCategory.size() > 0) {
                    openPlayStore(adsOfThisCategory.get(thirdAdIndex));
                }
                break;
            case R.id.llAds4:
                if (adsOfThisCategory.size() > 0) {
                    openPlayStore(adsOfThisCategory.get(fourthAdIndex));
                }
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
              break;
        }
    }

    private void openPlayStore(AdsOfThisCategory ad) {
        // The intent is launched only from the dialog's confirm callback. An empty Play Store URL
        // makes the confirm do nothing, and any exception from startActivity, such as no app
        // handling the URI, is ignored.
        DialogHelper.showNavigatePlaystoreDialog(this, ad, view -> {
            if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ad.getPlayStoreUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back behaves like the No button and closes only this screen.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stretches the window to the full screen size in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each image gets its own Animation instance, so the four zoom animations keep separate
        // state.
        zoomAnimation1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimation4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);


    }
    @Override
    protected void onResume() {
        // Ads reload on every resume unless REMOVE_ADS_KEY is set; with that flag set, nothing
        // here changes the ad area's visibility.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            loadAds();
        super.onResume();
    }

    private void loadAds() {
        // A cached JSON file takes precedence; a server load is requested only when the file's
        // content is null or empty.
        String jsonResponse = AppUtils.readDataFile(this);
        if (TextUtils.isEmpty(jsonResponse)) {
            loadServerAds(this);
        } else {
            adDataResponse = new Gson().fromJson(jsonResponse, AdDataResponse.class);
            // Only the ads of the first entry in data are used.
            adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
        }
        // Runs on both paths. Before a server load finishes, it works on the current list, which
        // may still be empty; in that case it hides the ad area.
        showServerAds();
    }

    public void showServerAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        // each slot gets a random ad that no earlier slot shows
        if (adsOfThisCategory.size() >= 2) {
            // The retry loops end because at least two distinct indices exist here. For example,
            // with 2 ads and first at 1, second is redrawn until it is 0.
            firstAdIndex = getRandomAdIndex();
            AppUtils.loadImage(ivAds1, adsOfThisCategory.get(firstAdIndex).getAppLogo(), adsOfThisCategory.get(firstAdIndex).getAppName(), tvAds1, this);
            secondAdIndex = getRandomAdIndex();
            while (true) {
                if (firstAdIndex != secondAdIndex) {
                    break;
                } else {
                    secondAdIndex = getRandomAdIndex();
                }
            }
            AppUtils.loadImage(ivAds2, adsOfThisCategory.get(secondAdIndex).getAppLogo(), adsOfThisCategory.get(secondAdIndex).getAppName(), tvAds2, this);
        }
        // Slots 3 and 4 need four or more entries, so four distinct indices exist. A list of
        // exactly three fills only slots 1 and 2, and the second row is hidden.
        if (adsOfThisCategory.size() > 3) {
            thirdAdIndex = getRandomAdIndex();
            while (true) {
                if (firstAdIndex != thirdAdIndex
                        && secondAdIndex != thirdAdIndex) {
                    break;
                } else {
                    thirdAdIndex = getRandomAdIndex();
                }
            }
            AppUtils.loadImage(ivAds3, adsOfThisCategory.get(thirdAdIndex).getAppLogo(), adsOfThisCategory.get(thirdAdIndex).getAppName(), tvAds3, this);
            fourthAdIndex = getRandomAdIndex();
            while (true) {
                if (firstAdIndex != fourthAdIndex
                        && secondAdIndex != fourthAdIndex
                        && thirdAdIndex != fourthAdIndex) {
                    break;
                } else {
                    fourthAdIndex = getRandomAdIndex();
                }
            }
            AppUtils.loadImage(ivAds4, adsOfThisCategory.get(fourthAdIndex).getAppLogo(), adsOfThisCategory.get(fourthAdIndex).getAppName(), tvAds4, this);
        }
        // Rows follow the list size: 4 or more shows both rows, 2 or 3 shows only the first, and
        // fewer than 2 hides the whole ad area.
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
        // Animations start on all four images even when their slots are hidden.
        ivAds1.startAnimation(zoomAnimation1);
        ivAds4.startAnimation(zoomAnimation4);
        ivAds2.startAnimation(zoomAnimation2);
        ivAds3.startAnimation(zoomAnimation3);
    }


    public int getRandomAdIndex() {
        // Draws uniformly from 0 to size-1: with 5 ads, range is 5 and nextInt(5) returns 0 to 4.
        // Its callers here reach it only with at least two entries, so range stays positive.
        int maxNumber = adsOfThisCategory.size() - 1;
        int minNumber = 0;
        int range = maxNumber - minNumber + 1;
        return new Random().nextInt(range) + minNumber;
    }

    @Override
    public void adLoad(boolean isAdLoaded) {
        // The null check skips the reload once unbind has cleared the view fields; the isAdLoaded
        // flag itself is not consulted.
        if (rlAdLayout != null) {
            loadAds();
        }
    }

    private void openPrivacyPolicy() {
        Intent i = new Intent(this, PrivacyPolicyActivity.class);
        // The URL comes from adDataResponse, which loadAds sets only when it parses the cached
        // JSON.
        i.putExtra("url", adDataResponse.getPrivacyUrl());
        startActivityDefault(i);
    }
}
