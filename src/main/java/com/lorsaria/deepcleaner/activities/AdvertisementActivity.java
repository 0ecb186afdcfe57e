/*
 * Shows a list of ads parsed from a locally stored JSON file. onCreate installs an empty adapter
 * with a "please wait" loading state, then requests server ads with this activity as the callback.
 * adLoad either parses the file and fills the adapter, or switches the empty view to an error
 * title. The attribution banner opens a privacy-policy page whose URL comes from the parsed
 * response, so it has no effect until a load succeeds.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.adapter.AdsAdapter;
import app.callback.AdConsentListener;
import app.storage.ui.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.deepcleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.deepcleaner.utils.view.CustomRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BillingConsentActivity implements OnAdLoaded {

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    List<AdsOfThisCategory> ads = new ArrayList<>();
    AdsAdapter adapter;
    AdDataResponse adDataResponse;

    @Override
    protected AdConsentListener getConsentCallback() {
        // No consent callback is supplied for this screen.
        return null;
    }

    private void updateAdapter() {
        adapter.updateAds(ads);
    }

    /**
     * Used by row click listeners; null or empty URLs are ignored, and any failure to start a view
     * intent (for example, no app can handle the link) is swallowed.
     */
    void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                // The link could not be opened; nothing else to do.
            }
        }
    }

    private void setupAds() {
        loadServerAds(this);
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // adDataResponse is set only by a successful adLoad, so a click before then is ignored.
        if (adDataResponse == null)
            return;
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        startActivityDefault(intent);
    }

    private void setupRecyclerView() {
        // The adapter starts with an empty list, so the empty view with its loading title shows
        // until adLoad runs.
        adapter = new AdvertisementAdapter(this, this, new ArrayList<>());
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        rvAdvertise.setTitleAndLoading(getString(R.string.please_wait), true);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        setupAds();
    }

    @Override
    public void adLoad(boolean isSuccess) {
        if (isSuccess) {
            // rvAdvertise is nulled when bindings are cleared, so a callback arriving after that
            // does nothing.
            if (rvAdvertise != null) {
                String jsonString = AppUtils.readDataFile(this);
                adDataResponse = new Gson().fromJson(jsonString, AdDataResponse.class);
                // Only the ads of the first category in the response are displayed.
                ads = adDataResponse.getData().get(0).getAdsOfThisCategory();
                // An empty list leaves the adapter holding its initial empty list.
                if (ads.size() > 0)
                    updateAdapter();
            }
        } else {
            if (rvAdvertise != null) {
                rvAdvertise.setEmptyView(llEmptyViewMain);
                // Replaces the loading message with an error title and stops the loading
                // indicator.
                rvAdvertise.setTitleAndLoading("Store Error", false);
            }
        }
    }

}
