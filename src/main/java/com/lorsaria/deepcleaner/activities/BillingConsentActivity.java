/*
 * The base activity that every screen extends. It inflates and binds the layout, tracks which
 * screens are visible, runs the ad consent flow, loads server ads and sells the ad_free in-app
 * product. Consent choices and purchase results are stored as AppPref flags, which AdUtils reads.
 * Server calls go through RetrofitClient with callbacks that receive this activity. Subclasses
 * supply the layout and an optional consent listener. Billing starts only when a subclass calls
 * initBillingClient or startPurchase.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;

import app.callback.AdConsentListener;
import app.callback.Callback;
import app.storage.ui.CommonUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.Consent;
import com.lorsaria.deepcleaner.datalayers.serverad.OnAdLoaded;
import com.lorsaria.deepcleaner.datalayers.serverad.RetrofitClient;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.services.FloatingViewService;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: sets and binds the screen's layout, asks for ad consent, loads the server
 * ads and sells the "ad_free" product.
 */
public abstract class BillingConsentActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Names of the screens between onStart and onStop. Empty means the app is in the background.
     */
    static final List<String> runningActivityNames = new ArrayList<>();

    private static final String PUBLISHER_ID = "pub-0000000000000000";
    /**
     * Only purchases of this SKU are acted on; all others are skipped.
     */
    private static final String AD_FREE_SKU = "ad_free";

    /**
     * Permissions the splash screen checks; none are asked at start.
     */
    protected String[] permissions = new String[0];

    /**
     * Null until initBillingClient or startPurchase creates it.
     */
    BillingClient billingClient;
    /**
     * Stops handleConsentStatus from requesting a second dialog while one is open or being
     * fetched. The dialog's dismiss listener clears it.
     */
    boolean consentDialogShowing = false;
    /**
     * Set once and never cleared, so fetchConsent fetches at most once per activity instance.
     */
    boolean consentRequested = false;

    private Unbinder unbinder;
    private BillingStartReceiver billingStartReceiver;

    /**
     * The result is unboxed for setContentView, so returning null throws.
     */
    protected abstract Integer getLayoutResId();

    /**
     * Told when the consent step is finished; may be null.
     */
    protected abstract AdConsentListener getConsentCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must come after setContentView so the views exist. The Unbinder is kept so
        // onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        // Billing reconnects when the network comes back.
        billingStartReceiver = new BillingStartReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, not only while it is visible.
        registerReceiver(billingStartReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Consent is requested only when online, before consent is recorded and while ads are not
        // removed. A screen created offline asks nothing, and the next screen's onCreate tries
        // again.
        if (CommonUtils.isInternetConnected(this)
                && !AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)
                && !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{PUBLISHER_ID},
                    new ConsentUpdateListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The class name is stored, not the instance. Two instances of one screen add two equal
        // entries, and remove takes out just one.
        runningActivityNames.add(getClass().getName());
        // A new screen's onStart runs before the old screen's onStop, so the list is not empty
        // during a switch between screens and the flag stays false.
        new Handler(Looper.getMainLooper()).post(new BackgroundFlagUpdateTask(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        runningActivityNames.remove(getClass().getName());
        new Handler(Looper.getMainLooper()).post(new BackgroundFlagUpdateTask(this));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it the receiver would leak with the
        // activity.
        unregisterReceiver(billingStartReceiver);
        unbinder.unbind();
        super.onDestroy();
    }

    public void startActivityDefault(Intent intent) {
        startActivity(intent);
    }

    public void requestAppPermissions() {
        // 1210 is the request code that comes back in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 1210);
    }

    public void stopFloatingService() {
        stopService(new Intent(this, FloatingViewService.class));
    }

    public void showToastIfEnabled(String message, boolean show) {
        // Passing false skips the toast, which lets callers pass a setting straight in.
        if (show) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Consent

    /**
     * Outside the EEA personalised ads need no question.
     */
    void handleNonEeaConsent() {
        // Records personalised consent (nonPersonalized false) without showing a dialog.
        saveConsent(false);
        if (getConsentCallback() != null) {
            getConsentCallback().onComplete();
        }
    }

    /**
     * A status already given is recorded; an unknown one asks the user with the server's dialog
     * content.
     */
    void handleConsentStatus(ConsentStatus consentStatus) {
        // Only these two statuses are final. Any other status, such as UNKNOWN, goes to the dialog
        // branch.
        if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
            saveConsent(consentStatus == ConsentStatus.NON_PERSONALIZED);
            if (getConsentCallback() != null) {
                getConsentCallback().onComplete();
            }
        } else if (!consentDialogShowing) {
            consentDialogShowing = true;
            RetrofitClient.getApiInterface().getConsent().enqueue(new ConsentDialogCallback(this, getConsentCallback()));
        }
    }

    /**
     * Fetches the consent dialog's content into AppConfig.consent, then runs the callback.
     */
    void fetchConsent(Callback callback) {
        if (!consentRequested) {
            consentRequested = true;
            RetrofitClient.getApiInterface().getConsent().enqueue(new ConsentFetchCallback(this, callback));
        }
    }

    /**
     * Asks how ads may be shown. Only the settings screen lets the user close it without a choice.
     */
    public void showConsentDialog(boolean fromSettings, AdConsentListener listener, Consent consent) {
        // Also set here because the dialog can be opened directly, for example from settings,
        // without going through handleConsentStatus.
        consentDialogShowing = true;
        AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_consent);
        // When cancelled from settings, no choice is saved and the listener is not called.
        dialog.setCancelable(fromSettings);
        // With a null consent, the layout's own title and message stay in place.
        if (consent != null) {
            ((TextView) dialog.findViewById(R.id.tvConsentTitle)).setText(consent.getTitle());
            ((TextView) dialog.findViewById(R.id.tvConsentMessage)).setText(consent.getMessage());
        }
        dialog.findViewById(R.id.btnConsentPersonalized).setOnClickListener(v -> {
            dialog.dismiss();
            onConsentChosen(ConsentStatus.PERSONALIZED, listener);
        });
        dialog.findViewById(R.id.btnConsentNonPersonalized).setOnClickListener(v -> {
            dialog.dismiss();
            onConsentChosen(ConsentStatus.NON_PERSONALIZED, listener);
        });
        // Removing ads gives no consent: nothing is recorded, and the screen goes on while the
        // purchase runs.
        dialog.findViewById(R.id.btnConsentRemoveAds).setOnClickListener(v -> {
            dialog.dismiss();
            startPurchase();
            if (listener != null) {
                listener.onComplete();
            }
        });
        // Runs on every dismissal, whether by button, cancel or code, so the flag cannot stay set
        // after the dialog closes.
        dialog.setOnDismissListener(d -> consentDialogShowing = false);
        dialog.show();
    }

    private void onConsentChosen(ConsentStatus consentStatus, AdConsentListener listener) {
        // The status goes to three places: the consent SDK, AppPref through saveConsent, and the
        // server through postConsent with the enum name, such as PERSONALIZED.
        ConsentInformation.getInstance(this).setConsentStatus(consentStatus);
        saveConsent(consentStatus == ConsentStatus.NON_PERSONALIZED);
        RetrofitClient.getApiInterface().postConsent(consentStatus.name()).enqueue(new ConsentResponseCallback(this));
        if (listener != null) {
            listener.onComplete();
        }
    }

    private void saveConsent(boolean nonPersonalized) {
        // ADS_CONSENT_SET_KEY is the flag that canShowAds and onCreate check.
        // SHOW_NON_PERSONALIZE_ADS_KEY makes buildAdRequest add npa=1.
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        AppPref.getInstance(this).setValue("SHOW_NON_PERSONALIZE_ADS_KEY", nonPersonalized);
    }

    // Server ads

    public void loadServerAds(OnAdLoaded onAdLoaded) {
        RetrofitClient.getApiInterface().getAdData().enqueue(new AdLoadCallback(this, onAdLoaded));
    }

    // Purchase of "ad_free"

    public void initBillingClient() {
        // enablePendingPurchases lets purchases paid later arrive as PENDING. This activity is the
        // purchase listener, so results come to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * Only a purchased "ad_free" removes ads; a pending one is remembered until it completes.
     */
    void handleAdFreePurchases(List<Purchase> purchases) {
        // An empty list changes nothing.
        for (Purchase purchase : purchases) {
            if (!AD_FREE_SKU.equals(purchase.getSku())) {
                continue;
            }
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Play refunds purchases that are not acknowledged within three days. The
                // acknowledge result is ignored, and the flags below are set either way.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(params, billingResult -> {
                    });
                }
                // REMOVE_ADS_KEY makes canShowAds false everywhere and stops the consent request
                // in onCreate; the pending flag is cleared at the same time.
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // A pending purchase only sets IS_PURCHASE_PENDING; ads keep showing until it
                // becomes PURCHASED.
                AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", true);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed results, and a null list, are ignored, so nothing is recorded.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handleAdFreePurchases(purchases);
        }
    }

    void verifyPurchase() {
        // Reads owned in-app purchases synchronously and passes them through the same handling as
        // live updates.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getPurchasesList() != null) {
            handleAdFreePurchases(result.getPurchasesList());
        }
    }

    public void startPurchase() {
        // A client made here is not yet connected; the branch below connects it.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        }
        // When connected, the SKU query runs at once; otherwise SkuQuerySetupListener receives the
        // connection result.
        if (billingClient.isReady()) {
            querySkuDetails();
        } else {
            billingClient.startConnection(new SkuQuerySetupListener(this));
        }
    }

    void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(AD_FREE_SKU);
        // Queries only ad_free, as an in-app product; the answer goes to SkuDetailsListener.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsListener(this));
    }

    void onAdFreeSkuDetails(SkuDetails skuDetails) {
        // Opens the purchase screen; the outcome arrives in onPurchasesUpdated.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(this, params);
    }
}
