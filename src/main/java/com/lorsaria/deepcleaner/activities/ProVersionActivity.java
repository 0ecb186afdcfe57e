/*
 * Builds a BillingClient in onCreate that reports purchase updates to this activity, then connects
 * it. On a successful setup it asks the store for the "ad_free" price, and the asynchronous reply
 * fills and reveals tvPrice. The buy button calls the inherited startPurchase at any time, even
 * before the price has arrived.
 */
package com.lorsaria.deepcleaner.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.AdConsentListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorsaria.deepcleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade screen: what the "ad_free" purchase gives, its price once the store lists it, and
 * the button that starts the purchase.
 */
public class ProVersionActivity extends BillingConsentActivity {
    /**
     * Only queryPrice makes this visible; otherwise it keeps whatever visibility the layout gives
     * it.
     */
    AppCompatTextView tvPrice;
    AppCompatButton btnBuy;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_pro_version;
    }

    /**
     * No consent follow-up is needed here.
     */
    @Override
    protected AdConsentListener getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvPrice = findViewById(R.id.tvPrice);
        btnBuy = findViewById(R.id.btnBuy);
        // If the layout lacks btnBuy, findViewById returns null and this line throws.
        btnBuy.setOnClickListener(view -> startPurchase());
        // The same client then serves startPurchase, which finds it connected.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // The result comes back asynchronously on the main thread, so the screen appears before
        // the price.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other result skips the price query, leaving tvPrice at its layout
                // visibility.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    queryPrice();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The price stays hidden when the store does not list "ad_free".
     */
    private void queryPrice() {
        List<String> skuList = new ArrayList<>();
        skuList.add("ad_free");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build();
        // This listener also runs on the main thread, which is why it can touch the views
        // directly.
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null)
                return;
            // Entries with any other id are skipped; a duplicate "ad_free" entry would overwrite
            // the text.
            for (SkuDetails skuDetails : list) {
                if ("ad_free".equals(skuDetails.getSku())) {
                    // getPrice is the store's formatted price string, placed into the pro_price
                    // format string.
                    tvPrice.setText(getString(R.string.pro_price, skuDetails.getPrice()));
                    tvPrice.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
