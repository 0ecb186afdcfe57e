/*
 * Fills a promotional screen from a JSON file: AppUtils.readDataFile supplies the text, Gson
 * parses it into AdDataResponse, and its ChangeStatus gives the logo URL, description, button text
 * and Play Store URL. The parsed response is kept so that a tap on tvNavigate can open that URL
 * later. Back calls finishAffinity, which closes this activity and the ones below it in the task.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdConsentListener;
import app.storage.ui.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.ChangeStatus;
import com.google.gson.Gson;

public class DemoActivity extends BillingConsentActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    AdDataResponse adDataResponse;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    /*Create data with json and show the data on UI*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateAdData();
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return null;
    }

    private void populateAdData() {
        String jsonString = AppUtils.readDataFile(this);
        Gson gson = new Gson();
        // The field is kept because onViewClicked reads the Play Store URL from it again.
        adDataResponse = gson.fromJson(jsonString, AdDataResponse.class);
        ChangeStatus data = adDataResponse.getChangeStatus();
        try {
            Glide.with(this).load(data.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(data.getDescription());
        // The button text may hold two parts joined by "##": "Get##Install" splits into 2, so
        // "Get" goes into tvName and "Install" onto the button. Text with no "##", or with more
        // than two parts, goes onto the button whole, and tvName keeps its layout text.
        int splitLength = data.getButtonText().split("##").length;
        if (splitLength == 2) {
            String[] buttonArray = data.getButtonText().split("##");
            tvName.setText(buttonArray[0]);
            tvNavigate.setText(buttonArray[1]);
        } else
            tvNavigate.setText(data.getButtonText());
    }

    /*Open the play store url */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
        openUrl(adDataResponse.getChangeStatus().getPlayStoreUrl());
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    private void openUrl(String url) {
        // A null or empty URL is ignored; if starting the view intent throws, for example when no
        // app can handle the URI, the exception is caught and the click does nothing.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
