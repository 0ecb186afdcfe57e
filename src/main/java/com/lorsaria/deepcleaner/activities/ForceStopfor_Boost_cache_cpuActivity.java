/*
 * Scans installed apps in one of three modes chosen by the REQ_CODE extra: user apps not yet
 * stopped (1), per-app cache sizes (2), or apps with background services plus a random sample of
 * user apps (3). Each scan runs in an AsyncTask whose onPostExecute fills the shared lists
 * appsToClean, selectedApps and selectedStates and shows them in a RecyclerView. Tapping tvClean
 * checks the overlay and accessibility permissions, stores the selected package names in
 * preferences, starts FloatingViewService and opens each app's system details page in turn. While
 * that runs, static flags on CleanerAccessibilityService tell it which mode is active.
 * onForceStopDone, onResume and onBackPressed reset those flags and call launchResultScreen, which
 * opens the next screen and finishes this one.
 */
package com.lorsaria.deepcleaner.activities;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AppRiskAdapter;
import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;
import app.storage.ui.CommonUtils;
import app.storage.ui.DialogHelper;
import app.storage.ui.log.AppLogger;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.modelclass.AppDetails;
import com.lorsaria.deepcleaner.modelclass.AppListManager;
import com.lorsaria.deepcleaner.modelclass.FetchMemoryDetails;
import com.lorsaria.deepcleaner.modelclass.HomeWatcher;
import com.lorsaria.deepcleaner.services.CleanerAccessibilityService;
import com.lorsaria.deepcleaner.services.FloatingViewService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ForceStopfor_Boost_cache_cpuActivity extends BillingConsentActivity implements AdConsentListener {

    /**
     * Static, so it outlives this instance. onBackPressed sets it when the floating service is
     * still running, and onResume consumes it to open the result screen once. onCreate and
     * onForceStopDone clear it so a stale value cannot trigger a second launch.
     */
    public static volatile boolean resumePending = false;
    // Apps found by an earlier running-service scan
    private static List<AppDetails> cachedServiceApps = new ArrayList<>();
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;
    /**
     * iv1 to iv8 each receive a rotate animation in startRotateAnimations; iv9 is bound but gets
     * none there.
     */
    @BindView(R.id.iv9)
    AppCompatImageView iv9;
    @BindView(R.id.iv8)
    AppCompatImageView iv8;
    @BindView(R.id.iv7)
    AppCompatImageView iv7;
    @BindView(R.id.iv6)
    AppCompatImageView iv6;
    @BindView(R.id.iv5)
    AppCompatImageView iv5;
    @BindView(R.id.iv4)
    AppCompatImageView iv4;
    @BindView(R.id.iv3)
    AppCompatImageView iv3;
    @BindView(R.id.iv2)
    AppCompatImageView iv2;
    @BindView(R.id.iv1)
    AppCompatImageView iv1;
    @BindView(R.id.lottieAnimationCpu)
    LottieAnimationView lottieAnimationCpu;
    @BindView(R.id.rvForceStopApp)
    RecyclerView rvForceStopApp;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.tvAppsSize)
    AppCompatTextView tvAppsSize;
    @BindView(R.id.tvAppSize)
    AppCompatTextView tvAppSize;
    @BindView(R.id.tvJunkFiles)
    AppCompatTextView tvJunkFiles;
    @BindView(R.id.clEmptyView)
    ConstraintLayout clEmptyView;
    @BindView(R.id.clSearchingView)
    ConstraintLayout clSearchingView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvNoData)
    AppCompatTextView tvNoData;
    @BindView(R.id.lottieAnimationCache)
    LottieAnimationView lottieAnimationCache;
    @BindView(R.id.clSelectAll)
    ConstraintLayout clSelectAll;
    /**
     * Passed with the accessibility settings intent in startClean; onActivityResult only acts on
     * request code 1.
     */
    final int REQUEST_CODE_ACCESSIBILITY = 64;
    /**
     * Request code for the internal storage settings page opened by the overlay path in
     * showOverlayAndStart.
     */
    private final int REQUEST_CODE_STORAGE = 128;
    /**
     * Compared with both the REQ_COMEFROM_NOTIFICATION and REQ_ALL_CLEAN extras; a match sends
     * back navigation to MainActivity and changes the REQ_CODE passed to the cache result screen.
     */
    final int NOTIFICATION_SOURCE = 11;
    private AppListManager appListManager;
    List<AppDetails> allApps = new ArrayList<>();
    private List<AppDetails> userInstalledApps = new ArrayList<>();
    private List<AppDetails> backgroundServiceApps = new ArrayList<>();
    List<AppDetails> appsToClean = new ArrayList<>();
    List<AppDetails> selectedApps = new ArrayList<>();
    HomeWatcher homeWatcher;
    /**
     * Counts the settings pages opened, because openNextAppSettings increments it after each one;
     * it is also the index of the next app to open.
     */
    int currentAppIndex = 0;
    boolean overlayShown;
    /**
     * Set from the REQ_CODE extra in readIntentAndStart; any value other than 1, 2 or 3 starts no
     * scan.
     */
    int mode = 0;
    final int MODE_BOOST = 1;
    final int MODE_CACHE = 2;
    final int MODE_CPU = 3;
    /**
     * Has the same value as MODE_CACHE, so any comparison against either constant matches the
     * other as well.
     */
    final int MODE_CLEAN = 2;
    /**
     * Copied from the startClean argument. It decides which CleanerAccessibilityService flags
     * openNextAppSettings raises and whether cache sizes are added to totalCleanedBytes.
     */
    boolean collectCacheSizes;
    /**
     * Sum of the cache bytes of every app above the 16 KiB threshold in loadStorageStats.
     */
    long totalCacheBytes = 0;
    /**
     * Sum of the cache sizes of the apps whose settings page has been opened; on O and later it
     * becomes the TOTAL_CLEAN text.
     */
    long totalCleanedBytes = 0;
    boolean cleaningStarted = false;
    boolean itemToggled = false;
    /**
     * Maps positions in appsToClean to true for preselected apps; updateSelectAllVisibility only
     * looks at whether it is empty.
     */
    Map<Integer, Boolean> selectedStates = new HashMap<>();
    /**
     * Registered in onCreate for ACTION_FORCE_STOP_DONE and unregistered in onDestroy, so the
     * registration lives exactly as long as the activity.
     */
    BroadcastReceiver stopReceiver = new ForceStopReceiver(this);
    WindowManager windowManager;
    ViewGroup overlayView;
    AppPref appPref;
    AppRiskAdapter adapter;
    /**
     * Milliseconds since the timestamp that launchResultScreen stores at the end of a CPU run.
     */
    long elapsedSinceBoost;
    int cleanAllRequested = 0;
    int fromNotification = 0;
    private Toast toast;
    AsyncTask currentTask;
    /**
     * Posted 5.5 s after each result launch, so the floating service is stopped only after the
     * next screen has started.
     */
    Runnable stopFloatingRunnable = () -> stopFloatingService();
    /**
     * Handler() with no argument binds to the Looper of the thread that builds the activity, so
     * its posted runnables run on the main thread.
     */
    Handler delayHandler = new Handler();
    Handler autoStopHandler = new Handler();
    Runnable autoStopRunnable = () -> openNextAppSettings();
    /**
     * Cache mode hands off to launchCacheResultScreen. The other modes go to the animation screen with
     * the count of settings pages opened.
     */
    private void launchResultScreen() {
        // Cache mode needs the byte totals, so it goes to its own result screen; the other modes
        // report only the number of pages opened.
        if (mode == MODE_CACHE) {
            launchCacheResultScreen();
        } else {
            // Clearing the cache and storing the time together drive the next CPU launch. Within 3
            // minutes readIntentAndStart shows the already-improved message; after that it runs a
            // fresh scan, because the cached list is now empty.
            if (mode == MODE_CPU) {
                cachedServiceApps.clear();
                appPref.setValue(getString(R.string.shared_previous_time), System.currentTimeMillis());
            }
            Intent intent = new Intent(ForceStopfor_Boost_cache_cpuActivity.this, AnimationForcestopnActivity.class);
            intent.putExtra("TOTAL_APP", currentAppIndex);
            intent.putExtra("FromCpu", mode);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", fromNotification);
            startActivity(intent);
            // Ends up false only when it was true and showInterstitialAd returns true; every other case
            // leaves it true.
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(ForceStopfor_Boost_cache_cpuActivity.this);
            finish();
        }
    }
    /**
     * Loads every app on a worker thread, fills in cache sizes, then hands the result to
     * CacheScanResultRunnable on the main thread after a delay.
     */
    public class CacheSizeTask extends AsyncTask<Void, Void, Void> {
        final ForceStopfor_Boost_cache_cpuActivity activity = ForceStopfor_Boost_cache_cpuActivity.this;
        public CacheSizeTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If getAllApps throws, allApps keeps its earlier value (an empty list at first),
                // and the size check below skips the cache query.
                allApps = appListManager.getAllApps();
            } catch (Exception exception) {
                AppLogger.logInfo("Exception ::: ----------- ", "Exception :" + exception.getMessage());
            }
            if (allApps.size() > 0) {
                queryCacheSizes();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // onPostExecute runs on the main thread, so this Handler posts there. Before O,
                // cache sizes arrive later through PackageCacheStatsObserver callbacks and may
                // still be coming in when the 3 s delay starts.
                new Handler().postDelayed(new CacheScanResultRunnable(this), 3000);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Fills in cache data for each index of allApps. On O and later, loadStorageStats does it
     * synchronously through StorageStatsManager. Older versions call the hidden getPackageSizeInfo
     * by reflection, with an observer bound to index i that receives the result asynchronously. A
     * failure for one app is only printed, and the loop goes on.
     */
    private void queryCacheSizes() {
        PackageManager pm = this.getPackageManager();
        for (int i = 0; i < allApps.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Call an Android-O-only method
                loadStorageStats(i, this);
            } else {
                Method m = null;
                try {
                    m = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    m.invoke(pm, allApps.get(i).getPackageName(), new PackageCacheStatsObserver(this, i));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the CPU-mode list on a worker thread, reusing the cached list when one exists, and
     * fills the views on the main thread.
     */
    public class RunningServicesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (cachedServiceApps.size() > 0) {
                // appsToClean starts out empty, so after this it holds exactly the cached apps.
                appsToClean.addAll(cachedServiceApps);
            } else {
                backgroundServiceApps = appListManager.getAppwithBackgroundService();
                userInstalledApps = appListManager.getUserInstalledAppsOnly();
                // Keeps only a tail of the user app list; see pickRandomTail.
                userInstalledApps = pickRandomTail(userInstalledApps);
                // pickRandomApps returns a new list, so appsToClean is replaced, and the same apps
                // are then copied into the static cache for later runs.
                appsToClean = pickRandomApps(backgroundServiceApps, userInstalledApps);
                cachedServiceApps.addAll(appsToClean);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (clSearchingView != null) {
                clSearchingView.setVisibility(View.GONE);
            }

            // Unlike the boost task, this branch does not make clEmptyView visible; it only hides
            // the button and shows the message.
            if (appsToClean.isEmpty() && tvClean != null && tvNoData != null) {
                tvClean.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);

                tvNoData.setText("No Background Service is Running.\nCPU is Running Up to Date");

            }

            if (tvToolbarTitle != null && tvJunkFiles != null) {

                tvToolbarTitle.setText("Running Service");
                tvJunkFiles.setText("Running Service");

                if (lottieAnimationCpu != null) {
                    lottieAnimationCpu.setVisibility(View.VISIBLE);
                }
            }


            if (tvAppSize != null) {
                tvAppSize.setText("" + appsToClean.size());
            }

            if (rvForceStopApp != null) {
                setupRecyclerView(mode);
            }

            // Every listed app starts out selected. indexOf returns the first equal element, so
            // equal entries share one key, and selectedStates can hold fewer entries than the
            // list.
            for (AppDetails ad : appsToClean) {
                selectedApps.add(ad);
                selectedStates.put(appsToClean.indexOf(ad), true);
            }
        }
    }

    /**
     * Must run after appListManager and appPref are set, because the scan tasks and the CPU time
     * check use them. In boost mode it starts the scan at once. On O and later, cache mode first
     * needs usage access, since StorageStatsManager needs it to query other packages. CPU mode
     * scans only if at least 3 minutes have passed since the last CPU result.
     */
    private void readIntentAndStart() {
        Intent fromintent = getIntent();
        mode = fromintent.getIntExtra("REQ_CODE", 0);
        cleanAllRequested = fromintent.getIntExtra("REQ_ALL_CLEAN", 0);
        fromNotification = fromintent.getIntExtra("REQ_COMEFROM_NOTIFICATION", 0);
        if (mode == MODE_BOOST) {

            currentTask = new LoadUnstoppedAppsTask().execute();
            tvClean.setText("BOOST");
        } else if (mode == MODE_CACHE) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!hasUsageStatsPermission(this)) {

                    DialogHelper.showPermissionDialog(ForceStopfor_Boost_cache_cpuActivity.this,
                            getString(R.string.permission_text_usage_state),
                            new ForceStopUsageAccessListener(ForceStopfor_Boost_cache_cpuActivity.this),
                            view -> {
                                Intent intent = new Intent(ForceStopfor_Boost_cache_cpuActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("REQ_COMEFROM_NOTIFICATION", fromNotification);
                                startActivity(intent);
                                finish();

                            });

                } else {

                    cbSelectAll.setVisibility(View.GONE);
                    clSelectAll.setVisibility(View.GONE);
                    currentTask = new CacheSizeTask().execute();
                    tvClean.setText("CLEAN");

                }
            } else {

                cbSelectAll.setVisibility(View.GONE);
                clSelectAll.setVisibility(View.GONE);
                currentTask = new CacheSizeTask().execute();
                tvClean.setText("CLEAN");

            }

        } else if (mode == MODE_CPU) {
            // With no stored time the default 0L makes the elapsed time the full epoch time, so a
            // first run always scans.
            elapsedSinceBoost = System.currentTimeMillis() - appPref.getValue(getString(R.string.shared_previous_time), 0L);
            // Example: last CPU result 2 minutes ago gives toMinutes 2, so the empty view is
            // shown; at 3 or more minutes a new scan starts.
            if (TimeUnit.MILLISECONDS.toMinutes(elapsedSinceBoost)>=3) {
                currentTask = new RunningServicesTask().execute();
                tvClean.setText("BOOST");
            }else{
                clSearchingView.setVisibility(View.GONE);
                clEmptyView.setVisibility(View.VISIBLE);
                tvClean.setVisibility(View.GONE);
                tvNoData.setText("Device performance Already improved.\nCPU is Running Up to Date.");
            }


        }


        // The select-all listener is attached in every mode, including when no scan started.
        cbSelectAll.setOnCheckedChangeListener(new ForceStopCheckedChangeListener(ForceStopfor_Boost_cache_cpuActivity.this));
        startRotateAnimations();
    }

    /**
     * The watcher is only created here; startClean starts watching once a cleaning run begins.
     */
    private void setupHomeWatcher() {
        // Setup home button handler
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new ForceStopHomeListener(this));

    }


    /**
     * rotate_circle1 is loaded three times, so iv2, iv6 and iv7 each run their own instance. iv1
     * and iv5 share the single rotate_circle3 instance.
     */
    private void startRotateAnimations() {
        Animation rotate_circle1 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle1);
        Animation rotate_circle2 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle2);
        Animation rotate_circle3 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle3);
        Animation rotate_circle4 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle4);

        Animation rotate_circle6 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle1);
        Animation rotate_circle5 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle1);
        Animation rotate_circle7 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle4);

        iv1.setAnimation(rotate_circle3);
        iv1.startAnimation(rotate_circle3);

        iv3.setAnimation(rotate_circle2);
        iv3.startAnimation(rotate_circle2);


        iv2.setAnimation(rotate_circle1);
        iv2.startAnimation(rotate_circle1);

        iv4.setAnimation(rotate_circle4);
        iv4.startAnimation(rotate_circle4);

        iv5.setAnimation(rotate_circle3);
        iv5.startAnimation(rotate_circle3);

        iv6.setAnimation(rotate_circle6);
        iv6.startAnimation(rotate_circle6);

        iv7.setAnimation(rotate_circle5);
        iv7.startAnimation(rotate_circle5);

        iv8.setAnimation(rotate_circle7);
        iv8.startAnimation(rotate_circle7);

    }

    /**
     * The adapter gets the current appsToClean object. Callers reassign appsToClean before calling
     * this, so it is built after each scan and sees that scan's list.
     */
    void setupRecyclerView(int mode) {
        adapter = new ForceStopAppAdapter(this, appsToClean, ForceStopfor_Boost_cache_cpuActivity.this, mode);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        if (rvForceStopApp != null) {
            rvForceStopApp.setLayoutManager(mLayoutManager);
            rvForceStopApp.setItemAnimator(new DefaultItemAnimator());
            rvForceStopApp.setAdapter(adapter);
        }

    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_force_stopfor__boost_cache_cpu;
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }

    /**
     * Only request code 1 is handled here. It re-checks usage access: if still denied, the dialog
     * is shown again; if granted, the cache scan starts as readIntentAndStart would.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_STORAGE && requestCode == 1) {

            if (!hasUsageStatsPermission(this)) {

                DialogHelper.showPermissionDialog(ForceStopfor_Boost_cache_cpuActivity.this,
                        getString(R.string.permission_text_usage_state),
                        new UsageAccessClickListener(ForceStopfor_Boost_cache_cpuActivity.this),
                        view -> {
                            Intent intent = new Intent(ForceStopfor_Boost_cache_cpuActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            intent.putExtra("REQ_COMEFROM_NOTIFICATION",
                                    fromNotification);
                            startActivity(intent);
                            finish();
                        });

            } else {

                if (cbSelectAll != null && tvClean != null) {
                    cbSelectAll.setVisibility(View.GONE);
                    clSelectAll.setVisibility(View.GONE);
                    currentTask = new CacheSizeTask().execute();
                    tvClean.setText("CLEAN");

                }
            }
        }
    }

    /**
     * Cancels any pending toast and the running scan before deciding where to go. With the overlay
     * up, it removes the overlay and leaves normally. If the floating service is still running, a
     * back press ends the cleaning run: it resets the service flags and opens the result screen.
     * After that the notification check below still runs as well.
     */
    @Override
    public void onBackPressed() {

        if (toast != null) {
            toast.cancel();
        }

        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask.isCancelled();
        }

        if (overlayShown) {
            removeOverlay();
            super.onBackPressed();
        } else {
            if (isServiceRunning(FloatingViewService.class)) {
                // Set so that onResume also triggers the result screen if the activity comes back
                // before it finishes.
                resumePending = true;
                delayHandler.postDelayed(stopFloatingRunnable, 5500L);
                CleanerAccessibilityService.settingsScanActive = false;
                CleanerAccessibilityService.detailsScreenActive = false;
                CleanerAccessibilityService.forceStopRunning = false;
                launchResultScreen();
            }


            // Launches from a notification go back to MainActivity instead of the previous task
            // entry.
            if (fromNotification == NOTIFICATION_SOURCE) {
                Intent intent = new Intent(ForceStopfor_Boost_cache_cpuActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("REQ_COMEFROM_NOTIFICATION",
                        fromNotification);
                startActivity(intent);
                finish();
                AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);

            } else {
                AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
                super.onBackPressed();
            }
        }
    }

    /**
     * Runs the same consent-gated banner and interstitial setup that onCreate does.
     */
    @Override
    public void onComplete() {
        if (AppPref.getInstance(ForceStopfor_Boost_cache_cpuActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.showBannerAd(rlAds, ForceStopfor_Boost_cache_cpuActivity.this);
            AdUtils.loadInterstitialAd(this);
        }
    }

    /**
     * The receiver is registered before readIntentAndStart so that a force-stop broadcast during a
     * run is caught. The home watcher is set up last; startClean starts it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPref = AppPref.getInstance(ForceStopfor_Boost_cache_cpuActivity.this);
        resumePending = false;
        if (AppPref.getInstance(ForceStopfor_Boost_cache_cpuActivity.this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.showBannerAd(rlAds, ForceStopfor_Boost_cache_cpuActivity.this);
            AdUtils.loadInterstitialAd(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonUtils.ACTION_FORCE_STOP_DONE);
        registerReceiver(stopReceiver, filter);
        // Initialize components
        appListManager = new AppListManager(this);
        appPref = AppPref.getInstance(ForceStopfor_Boost_cache_cpuActivity.this);
        // Read intent data
        readIntentAndStart();
        setupHomeWatcher();

    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen lowers all three service flags, so the accessibility service
        // stops acting once the activity is in front again.
        CleanerAccessibilityService.forceStopRunning = false;
        CleanerAccessibilityService.settingsScanActive = false;
        CleanerAccessibilityService.detailsScreenActive = false;
        // Consumed once: cleared after launching so a later resume does not open the result screen
        // again.
        if (resumePending) {
            delayHandler.postDelayed(stopFloatingRunnable, 5500L);
            launchResultScreen();
            resumePending = false;
        }
    }


    /**
     * Shows the select-all controls when any preselection exists; otherwise it only unchecks the
     * box and leaves the visibility unchanged.
     */
    final void updateSelectAllVisibility() {
        if (cbSelectAll != null) {
            if (selectedStates.size() > 0) {
                cbSelectAll.setVisibility(View.VISIBLE);
                clSelectAll.setVisibility(View.VISIBLE);
            } else {
                cbSelectAll.setChecked(false);
            }
        }
    }


    private void startFloatingService() {
        startService(new Intent(this, FloatingViewService.class));
    }

    /**
     * removeView throws when the view is not attached, and any such exception is swallowed here,
     * so calling this twice has no visible effect.
     */
    final void removeOverlay() {
        try {
            if (windowManager != null && overlayView != null) windowManager.removeView(overlayView);
        } catch (Exception e) {
        }

    }

    /**
     * Handles the end of a force-stop run. Clearing resumePending keeps onResume from launching
     * the result screen a second time. The launch waits one second, and the service stop waits a
     * further 5.5 s after that.
     */
    final void onForceStopDone() {
        CleanerAccessibilityService.settingsScanActive = false;
        CleanerAccessibilityService.detailsScreenActive = false;
        CleanerAccessibilityService.forceStopRunning = false;
        resumePending = false;
        new Handler().postDelayed(() -> {
            delayHandler.postDelayed(stopFloatingRunnable, 5500L);
            launchResultScreen();
        }, 1000);
    }

    @OnClick({R.id.ivBack, R.id.tvClean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvClean:
                // Boost and CPU modes need at least one selected app and a non-empty list, and
                // they force-stop rather than collect cache sizes.
                if (mode == MODE_BOOST) {
                    if (selectedApps.isEmpty()) {
                        toast = Toast.makeText(this, "No App is selected For Boost!", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    if (appsToClean.isEmpty()) {
                        toast = Toast.makeText(this, "No App is Available For Boost!", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        startClean(false);
                    }

                } else if (mode == MODE_CACHE) {

                    if (appsToClean.isEmpty()) {
                        toast = Toast.makeText(this, "No Cache Found in Device ", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        selectedApps.clear();
                        selectedApps.addAll(appsToClean);
                        startClean(true);
                    } else {
                        showOverlayAndStart();
                    }

                } else if (mode == MODE_CPU) {
                    if (selectedApps.isEmpty()) {
                        toast = Toast.makeText(this, "No App is selected", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    if (appsToClean.isEmpty()) {
                        toast = Toast.makeText(this, "No Backgroung service is Running!", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        startClean(false);
                    }

                }


                break;
        }
    }

    /**
     * The pre-O cache path. It asks for overlay permission on M and later, then for the
     * accessibility service. When both are present it covers the screen with a translucent,
     * non-focusable overlay and opens internal storage settings with settingsScanActive raised. It
     * then posts CleanupCompleteRunnable 5.5 s later.
     */
    public void showOverlayAndStart() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !android.provider.Settings.canDrawOverlays(this)) {
            DialogHelper.showDrawOverPermissionDialog(
                    ForceStopfor_Boost_cache_cpuActivity.this,
                    new OverlayPermissionClickListener(ForceStopfor_Boost_cache_cpuActivity.this));
        } else {
            // Ensure accessibility service is enabled
            if (!CommonUtils.isAccessibilityServiceEnabled(getApplicationContext())) {
                DialogHelper.showAccessibilityPermissionDialog(ForceStopfor_Boost_cache_cpuActivity.this,
                        new AccessibilitySettingsClickListener(ForceStopfor_Boost_cache_cpuActivity.this));
            } else {
                // Draw transparent overlay and open the internal storage settings
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                overlayView = (ViewGroup) inflater.inflate(R.layout.view_clearcache, null);
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                addOverlayView(params);
                startActivityForResult(
                        new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS),
                        REQUEST_CODE_STORAGE);
                CleanerAccessibilityService.detailsScreenActive = false;
                CleanerAccessibilityService.settingsScanActive = true;
                // Set even if addOverlayView swallowed a failure, so onBackPressed may call
                // removeOverlay on a view that was never added.
                overlayShown = true;
                new Handler().postDelayed(new CleanupCompleteRunnable(this), 5500L);

            }
        }
    }

    /**
     * On O and later, TOTAL_CLEAN is the formatted totalCleanedBytes. Older versions copy
     * tvAppSize's text and add no extra when it is empty. REQ_CODE becomes 11 when REQ_ALL_CLEAN
     * was 11, and 2 otherwise.
     */
    public void launchCacheResultScreen() {
        Intent intent = new Intent(ForceStopfor_Boost_cache_cpuActivity.this, NewTaskPerformListActivity.class);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("TOTAL_CLEAN", FetchMemoryDetails.formatSize(totalCleanedBytes));
        } else {
            if (tvAppSize != null && !tvAppSize.getText().toString().isEmpty()) {
                intent.putExtra("TOTAL_CLEAN", tvAppSize.getText().toString());

            }
        }
        if (cleanAllRequested == NOTIFICATION_SOURCE) {
            intent.putExtra("REQ_CODE", NOTIFICATION_SOURCE);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", fromNotification);
        } else {
            intent.putExtra("REQ_CODE", MODE_CACHE);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", fromNotification);
        }
        startActivity(intent);
        AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(ForceStopfor_Boost_cache_cpuActivity.this);
        finish();
    }

    /**
     * Queries only the first storage volume returned. A null UUID means the primary volume and
     * maps to StorageManager.UUID_DEFAULT.
     */
    private void loadStorageStats(int p, Context context) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        UserHandle user = android.os.Process.myUserHandle();
        if (storageManager != null) {
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            if (storageVolumes.size() > 0) {
                String volumeId = storageVolumes.get(0).getUuid();
                UUID uuid = volumeId == null ? StorageManager.UUID_DEFAULT : UUID.fromString(volumeId);
                StorageStats stats = null;
                try {
                    if (storageStatsManager != null) {
                        stats = storageStatsManager.queryStatsForPackage(uuid, allApps.get(p).getPackageName(), user);
                        // The threshold is 16 * 1024 = 16384 bytes. An app with 20000 cache bytes
                        // gets its fields set and adds 20000 to totalCacheBytes. One with exactly
                        // 16384 bytes keeps its old values and adds nothing.
                        if (stats.getCacheBytes() > 16 * 1024) {

                            allApps.get(p).setCacheSize(stats.getCacheBytes());
                            // StorageStats reports combined figures, so the external fields are
                            // zeroed rather than left at older values.
                            allApps.get(p).setExternalCacheSize(0);
                            allApps.get(p).setDataSize(stats.getDataBytes());
                            allApps.get(p).setExternalDataSize(0);

                            totalCacheBytes += stats.getCacheBytes();
                        }
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Returns every service app followed by a few user apps whose names do not match a service
     * app, ignoring case. Entries that match are removed from the list passed in.
     */
    public List<AppDetails> pickRandomApps(List<AppDetails> cpuApps, List<AppDetails> userInstalledApps) {
        List<AppDetails> randomCleanList = new ArrayList<>();
        if (cpuApps.size() > 0) {

            Random rand = new Random();
            // nextInt(5) gives 0 to 4 and 0 is raised to 1, so 1 to 4 user apps are taken.
            int i = rand.nextInt(5);
            if (i == 0) {
                i = 1;
            }
            for (AppDetails cpuApp : cpuApps) {
                randomCleanList.add(cpuApp);
            }

            if (userInstalledApps.size() > 0) {

                for (int j = 0; j < cpuApps.size(); j++) {
                    String appName = cpuApps.get(j).getAppName();
                    for (int k = 0; k < userInstalledApps.size(); k++) {
                        if (userInstalledApps.get(k).getAppName().equalsIgnoreCase(appName)) {
                            userInstalledApps.remove(k);
                        }
                    }
                }

                if (userInstalledApps.size() > 0) {
                    // Takes the first i entries, or all of them when fewer remain. Example: i = 4
                    // with 3 apps left adds all 3; i = 2 adds the first 2.
                    if (i < userInstalledApps.size()) {
                        for (int x = 0; x < i; x++) {
                            randomCleanList.add(userInstalledApps.get(x));
                        }
                    } else {
                        for (int x = 0; x < userInstalledApps.size(); x++) {
                            randomCleanList.add(userInstalledApps.get(x));
                        }
                    }
                }

            }


        } else {
            Random rand = new Random();
            // With no service apps the range is wider: nextInt(7) gives 0 to 6, and 0 becomes 1,
            // so 1 to 6 user apps are taken.
            int i = rand.nextInt(7);
            if (i == 0) {
                i = 1;
            }
            if (userInstalledApps.size() > 0) {
                if (i < userInstalledApps.size()) {
                    for (int x = 0; x < i; x++) {
                        randomCleanList.add(userInstalledApps.get(x));
                    }
                } else {
                    for (int x = 0; x < userInstalledApps.size(); x++) {
                        randomCleanList.add(userInstalledApps.get(x));
                    }
                }
            }


        }

        return randomCleanList;
    }

    /**
     * Returns the list from a random start index to its end. The index comes from nextInt(size),
     * so it is 0 to size - 1; a 0 becomes 4 when there are more than 5 apps, and 1 otherwise.
     */
    public List<AppDetails> pickRandomTail(List<AppDetails> userInstalledApps) {
        List<AppDetails> list = new ArrayList<>();
        if (userInstalledApps.size() > 0) {
            Random rand = new Random();
            int i = rand.nextInt(userInstalledApps.size());
            if (i == 0) {
                if (userInstalledApps.size() > 5) {
                    i = 4;
                } else {
                    i = 1;
                }

            } else if (i == userInstalledApps.size()) {
                i = userInstalledApps.size() - 1;
            }

            // Example: 10 apps with i = 0 become i = 4, giving items 4 to 9 (6 apps); i = 7 gives
            // 3 apps. A single app gives i = 1 and an empty result, and an empty input also
            // returns an empty list.
            if (i < userInstalledApps.size()) {
                for (int x = i; x < userInstalledApps.size(); x++) {
                    list.add(userInstalledApps.get(x));
                }
            }
        }

        return list;

    }


    /**
     * Builds the boost list on a worker thread from user apps that are not stopped, minus apps in
     * the static CPU cache, and fills the views on the main thread.
     */
    public class LoadUnstoppedAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            allApps = appListManager.getAllApps();
            appsToClean = appListManager.getUserInstalledUnStoppedApps();

            if (cachedServiceApps.size() > 0) {
                // For each cached app, at most one name match is removed. The break leaves the
                // inner for-each loop right after remove, which avoids the
                // ConcurrentModificationException that continuing the iteration would throw.
                for (AppDetails cp : cachedServiceApps) {
                    for (AppDetails appD : appsToClean) {
                        if (cp.getAppName().equalsIgnoreCase(appD.getAppName())) {
                            appsToClean.remove(appD);
                            break;
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (clSearchingView != null) {
                clSearchingView.setVisibility(View.GONE);
            }

            // Shows the whole empty view here, not only the message as the CPU task does.
            if (appsToClean.isEmpty() && tvClean != null && tvNoData != null && clEmptyView!=null) {

                clEmptyView.setVisibility(View.VISIBLE);
                tvClean.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);

                tvNoData.setText("No App is Running in BackGround");

            }

            if (tvToolbarTitle != null && tvJunkFiles != null && lottieAnimationCpu!=null) {

                tvToolbarTitle.setText("Running Apps");
                tvJunkFiles.setText("Running Apps");
                lottieAnimationCpu.setVisibility(View.VISIBLE);
            }


            if (tvAppSize != null) {
                tvAppSize.setText("" + appsToClean.size());
            }

            if (rvForceStopApp != null) {
                setupRecyclerView(mode);
            }

            for (AppDetails ad : appsToClean) {
                selectedApps.add(ad);
                selectedStates.put(appsToClean.indexOf(ad), true);
            }
        }
    }


    /**
     * Acts only when both the overlay permission (on M and later) and the accessibility service
     * are present; otherwise it shows the matching permission dialog and stops there.
     */
    public void startClean(boolean clearCache) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !android.provider.Settings.canDrawOverlays(this)) {
            // Start draw overlay permission settings for result
            DialogHelper.showDrawOverPermissionDialog(
                    ForceStopfor_Boost_cache_cpuActivity.this,
                    view -> startActivityForResult(new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), 0));

        } else if (!CommonUtils.isAccessibilityServiceEnabled(getApplicationContext())) {
            // Shows help dialog and starts accessibility settings for result
            DialogHelper.showAccessibilityPermissionDialog(ForceStopfor_Boost_cache_cpuActivity.this,
                    view -> startActivityForResult(
                            new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
                            REQUEST_CODE_ACCESSIBILITY));
        } else {
            try {
                homeWatcher.startWatch();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Joins package names with a trailing comma. Example: two apps a.b and c.d give
            // "a.b,c.d," under pref_app_seleted.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedApps.size(); i++) {
                sb.append(selectedApps.get(i).getPackageName());
                sb.append(",");
            }
            if (selectedApps.isEmpty()) {
                showToastIfEnabled(getString(R.string.no_app_is_selected), true);
            } else {
                AppPref.getInstance(getApplicationContext()).setValue(getString(R.string.pref_app_seleted), sb.toString());
                // Open the first app's settings page to start the cleaner loop

                currentAppIndex = 0;
                // Starts the floating service only when it is not already running, so a repeat run
                // does not start a second copy.
                if (!isServiceRunning(FloatingViewService.class)) {
                    startFloatingService();
                }


                cleaningStarted = true;

                collectCacheSizes = clearCache;

                openNextAppSettings();
            }
        }
    }

    /**
     * Opens the next selected app's details page and advances the index. It needs currentAppIndex
     * < selectedApps.size(); otherwise get throws IndexOutOfBoundsException.
     */
    private void openNextAppSettings() {
        // Force-stop runs raise only forceStopRunning, and cache runs raise only the two settings
        // flags, so the service follows one mode at a time.
        CleanerAccessibilityService.forceStopRunning = !collectCacheSizes;
        CleanerAccessibilityService.detailsScreenActive = collectCacheSizes;
        CleanerAccessibilityService.settingsScanActive = collectCacheSizes;
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", selectedApps.get(
                currentAppIndex).getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // NO_HISTORY keeps the settings page off the back stack once the user leaves it, so
        // returning lands on this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 100);
        // Adds the app's size before the index moves, so the sum covers exactly the pages opened
        // so far.
        if (collectCacheSizes)
            totalCleanedBytes += selectedApps.get(
                    currentAppIndex).getCacheSize();
        currentAppIndex++;
    }

    /**
     * Any exception from addView is swallowed, so the storage settings still open without an
     * overlay.
     */
    private void addOverlayView(WindowManager.LayoutParams params) {
        try {
            windowManager.addView(overlayView, params);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the app op is allowed. When the op is in MODE_DEFAULT, the
     * PACKAGE_USAGE_STATS permission decides instead. Before Lollipop it always returns false. The
     * local mode hides the activity's mode field inside this method.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;

        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        }

        return granted;
    }

    /**
     * Matches by fully qualified class name against every running service the ActivityManager
     * reports, and returns on the first match.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
