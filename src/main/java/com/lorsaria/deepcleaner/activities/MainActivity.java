/*
 * Runs the home screen, showing battery temperature, storage use and RAM use on two parallel sets
 * of gauges, one for the ad-supported layout and one for the ad-free layout. It routes taps to the
 * boost, cache, CPU and junk screens. onCreate calls initialize, which must run before onResume
 * because it creates the memoryDetails object that the percentages read. Ad loading and the layout
 * choice depend on the ADS_CONSENT_SET_KEY and REMOVE_ADS_KEY flags, checked both in onResume and
 * in onComplete. Storage permission requests use code 12 and come back through
 * onRequestPermissionsResult or onActivityResult.
 */
package com.lorsaria.deepcleaner.activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;
import app.storage.ui.CommonUtils;
import app.storage.ui.DialogHelper;
import app.storage.ui.PermissionDialog;
import app.storage.ui.log.AppLogger;
import app.update.UpdateChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.modelclass.FetchMemoryDetails;
import com.lorsaria.deepcleaner.notification.service.NotificationService;
import com.lorsaria.deepcleaner.services.UnInstallMonitorService;

import java.util.ArrayList;
import java.util.Iterator;

public class MainActivity extends BillingConsentActivity implements AdConsentListener {
  /**
   * Created in initialize. getRamUsedPercent and getStorageUsedPercent read it, so they must not
   * run before initialize has.
   */
  private FetchMemoryDetails memoryDetails;

  AppPref appPref;

  @BindView(R.id.cpbCpu)
  CircularProgressBar cpbCpu;

  @BindView(R.id.cpbCpuAdsFree)
  CircularProgressBar cpbCpuAdsFree;

  @BindView(R.id.cpbRam)
  CircularProgressBar cpbRam;

  @BindView(R.id.cpbRamAdsFree)
  CircularProgressBar cpbRamAdsFree;

  @BindView(R.id.cpbStorage)
  CircularProgressBar cpbStorage;

  @BindView(R.id.cpbStorageAdsFree)
  CircularProgressBar cpbStorageAdsFree;

  @BindView(R.id.flNativeAd)
  FrameLayout flNativeAd;

  @BindView(R.id.ivAppCenter)
  ImageView ivAppCenter;

  @BindView(R.id.ivEnd)
  AppCompatImageView ivEnd;

  @BindView(R.id.ivInApp)
  AppCompatImageView ivInApp;

  /**
   * elapsedRealtime of the last accepted CPU, cache or junk tap. Because the value is shared, any
   * one of those taps blocks all three for 1500 ms.
   */
  private long lastClickTime = 0L;

  private ObjectAnimator textColorAnimator;

  /**
   * Requested together under code 12, and the junk scanner opens only when all of them are
   * granted.
   */
  public String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

  @BindView(R.id.llAdsFree)
  LinearLayout llAdsFree;

  @BindView(R.id.llMain)
  LinearLayout llMain;

  @BindView(R.id.rlBoostAnimation)
  RelativeLayout rlBoostAnimation;

  @BindView(R.id.rlmain)
  LinearLayout rlmain;

  @BindView(R.id.tbMain)
  Toolbar tbMain;

  @BindView(R.id.tvBoostAnimation)
  AppCompatTextView tvBoostAnimation;

  @BindView(R.id.tvProgressCpu)
  AppCompatTextView tvProgressCpu;

  @BindView(R.id.tvProgressCpuAdsFree)
  AppCompatTextView tvProgressCpuAdsFree;

  @BindView(R.id.tvProgressRAM)
  AppCompatTextView tvProgressRAM;

  @BindView(R.id.tvProgressRAMAdsFree)
  AppCompatTextView tvProgressRAMAdsFree;

  @BindView(R.id.tvProgressStorage)
  AppCompatTextView tvProgressStorage;

  @BindView(R.id.tvProgressStorageAdsFree)
  AppCompatTextView tvProgressStorageAdsFree;

  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;

  private void checkForUpdate() {
    UpdateChecker updateChecker = new UpdateChecker(this);
    // If the package is not found, packageInfo stays null and is still passed to startCheck.
    PackageInfo packageInfo;
    try {
      packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      packageInfo = null;
    }
    updateChecker.startCheck(packageInfo, (info, playStoreVersion, playStoreDate, isPublish) -> {
      AppLogger.log("playStoreVersion", playStoreVersion);
      AppLogger.log("playStoreDate", playStoreDate);
      AppLogger.log("isPublish", "" + isPublish);
      // The dialog appears only when the checker reports isPublish, and its action opens the store
      // listing and finishes this activity.
      if (isPublish) {
        DialogHelper.showUpdateDialog(this, playStoreVersion, view -> {
          CommonUtils.openPlayStore(this);
          finish();
        });
      }
    });
  }
  
  private void openCacheCleaner() {
    // From Android O the cache screen needs usage access. Without it, a dialog is shown instead
    // and nothing starts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (!hasUsageStatsPermission(this)) {
        DialogHelper.showPermissionDialog(this, getString(R.string.permission_text_usage_state), new MainUsageAccessClickListener(this), view -> {});
        return;
      } 
      Intent intent = new Intent(this, ForceStopfor_Boost_cache_cpuActivity.class);
      // The cache entry point sends REQ_CODE 2, while the boost banner sends 1 and the CPU tiles
      // send 3.
      intent.putExtra("REQ_CODE", 2);
      startActivity(intent);
      return;
    } 
    Intent intent1 = new Intent(this, ForceStopfor_Boost_cache_cpuActivity.class);
    intent1.putExtra("REQ_CODE", 2);
    startActivity(intent1);
  }
  
  private void openJunkCleaner() {
    startActivity(new Intent(this, Junk_ScannerActivity.class));
  }
  
  private void loadAd() {
    loadServerAds(null);
  }
  
  private void openAdvertisement() {
    startActivity(new Intent(this, AdvertisementActivity.class));
  }
  
  private void updateToolbar() {
    // Shows the toolbar's centre, settings and purchase icons, though onResume may hide ivInApp
    // again afterwards.
    this.ivAppCenter.setVisibility(View.VISIBLE);
    this.tvToolbarTitle.setText(getString(R.string.app_name));
    this.ivEnd.setVisibility(View.VISIBLE);
    this.ivInApp.setVisibility(View.VISIBLE);
  }
  
  private void startShakeAnimation() {
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
    this.ivAppCenter.startAnimation(animation);
  }
  
  /**
   * A purchase left pending is reported with a dialog. This runs at start-up and again on each
   * onComplete.
   */
  private void checkPendingPurchase() {
    if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false))
      DialogHelper.showBuyAdfreePendingDialog(this); 
  }
  
  private void refreshAds() {
    loadAd();
  }
  
  private void initialize() {
    updateToolbar();
    refreshAds();
    checkPendingPurchase();
    // Passes NotificationService as the class to look for, and ensureServiceRunning starts it if
    // no running service has that name.
    ensureServiceRunning(NotificationService.class);
    checkForUpdate();
    this.memoryDetails = new FetchMemoryDetails(this);
    if (!CommonUtils.isServiceRunning(UnInstallMonitorService.class, this))
      startService(new Intent(this, UnInstallMonitorService.class)); 
  }
  
  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_main;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 re-enters openCacheCleaner, which checks usage access again, so this either
    // opens the cache screen or shows the dialog again.
    if (requestCode == 1)
      openCacheCleaner(); 
    // Code 12 also comes back from the app settings screen opened by
    // requestPermissionsWithRationale, and the scanner opens only if all storage permissions are
    // now held.
    if (requestCode == 12 && PermissionDialog.hasPermissions(this, this.storagePermissions))
      startActivity(new Intent(this, Junk_ScannerActivity.class)); 
  }
  
  @Override
  public void onBackPressed() {
    // Ad-free users leave through ExitActivity and launches from a notification go to
    // StartActivity. Other users reach the interstitial step below before the normal back
    // handling.
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      startActivity(new Intent(this, ExitActivity.class));
      return;
    } 
    if (getIntent() != null && getIntent().hasExtra("REQ_COMEFROM_NOTIFICATION")) {
      startActivity(new Intent(this, StartActivity.class));
      return;
    } 
    // Trace: when adsEnabled is false it becomes true and no interstitial is tried. When it is
    // true, showInterstitialAd runs, and adsEnabled becomes false if that call returns true or
    // stays true if it returns false.
    AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
    super.onBackPressed();
  }
  
  @Override
  public void onComplete() {
    // Makes the same ad and layout choice as onResume, applied when the consent flow completes.
    // Unlike onResume, it does not start the boost text pulse.
    if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
      AdUtils.loadNativeAd(this.flNativeAd, true, this);
      AdUtils.loadInterstitialAd(this);
    } else {
      this.flNativeAd.setVisibility(View.GONE);
    }
    checkPendingPurchase();
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      this.ivAppCenter.clearAnimation();
      this.ivAppCenter.setImageResource(R.drawable.ic_rate_start);
      this.ivInApp.setVisibility(View.GONE);
      this.llMain.setVisibility(View.GONE);
      this.llAdsFree.setVisibility(View.VISIBLE);
      this.rlBoostAnimation.setVisibility(View.VISIBLE);
    } else {
      this.llMain.setVisibility(View.VISIBLE);
      this.llAdsFree.setVisibility(View.GONE);
      this.rlBoostAnimation.setVisibility(View.GONE);
    } 
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.appPref = AppPref.getInstance(this);
    startShakeAnimation();
    initialize();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Counts the granted results. The scanner opens only when every result is granted and there is
    // at least one, so an empty result array does nothing. Any denial shows the rationale dialog
    // again, with an empty title and message.
    if (requestCode == 12) {
      ArrayList<String> grantedPermissions = new ArrayList<>();
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
          grantedPermissions.add(permissions[i]); 
      } 
      if (grantedPermissions.size() == grantResults.length) {
        if (grantResults.length > 0)
          openJunkCleaner(); 
      } else {
        requestPermissionsWithRationale(requestCode, "", "");
      } 
    } 
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // The pulse started by onResume ends here, so resumes don't pile up endless animators.
    if (this.textColorAnimator != null)
      this.textColorAnimator.cancel();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Readings are taken on every resume, so the gauges refresh after returning from another
    // screen.
    int temperature = getBatteryTemperature();
    int storagePercent = getStorageUsedPercent();
    int ramPercent = getRamUsedPercent();
    this.cpbCpu.setProgress(temperature);
    this.cpbCpuAdsFree.setProgress(temperature);
    this.cpbStorage.setProgress(storagePercent);
    this.cpbStorageAdsFree.setProgress(storagePercent);
    this.cpbRam.setProgress(ramPercent);
    this.cpbRamAdsFree.setProgress(ramPercent);
    this.tvProgressCpu.setText(temperature + "%");
    this.tvProgressCpuAdsFree.setText(temperature + "%");
    this.tvProgressRAM.setText(ramPercent + "%");
    this.tvProgressRAMAdsFree.setText(ramPercent + "%");
    this.tvProgressStorage.setText(storagePercent + "%");
    this.tvProgressStorageAdsFree.setText(storagePercent + "%");
    if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
      AdUtils.loadNativeAd(this.flNativeAd, true, this);
      AdUtils.loadInterstitialAd(this);
    } else {
      this.flNativeAd.setVisibility(View.GONE);
    } 
    // Ad-free layout: the centre icon stops shaking and shows the rate image, the purchase icon is
    // hidden, and the boost text pulse starts. onPause cancels that pulse.
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      this.ivAppCenter.clearAnimation();
      this.ivAppCenter.setImageResource(R.drawable.ic_rate_start);
      this.ivInApp.setVisibility(View.GONE);
      this.llAdsFree.setVisibility(View.VISIBLE);
      this.rlBoostAnimation.setVisibility(View.VISIBLE);
      this.llMain.setVisibility(View.GONE);
      startTextColorAnimation(this.tvBoostAnimation);
    } else {
      this.llAdsFree.setVisibility(View.GONE);
      this.rlBoostAnimation.setVisibility(View.GONE);
      this.llMain.setVisibility(View.VISIBLE);
    } 
    // Runs last so it overrides the visibility set above and by updateToolbar: without
    // IS_FROM_PLAY_STORE the purchase icon stays hidden.
    if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
      this.ivInApp.setVisibility(View.GONE); 
  }

  @OnClick({R.id.rlBoostAnimation, R.id.clJunkCleaner, R.id.clJunkCleanerAdsFree, R.id.clCache, R.id.clCacheAdsFree, R.id.clCPU, R.id.clCPUAdsFree, R.id.ivEnd, R.id.ivAppCenter, R.id.ivInApp})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Ids outside the case list do nothing, and the junk cases break out to the shared code
      // after the switch.
      default:
        return;
      case R.id.rlBoostAnimation: {
        Intent intent = new Intent(this, ForceStopfor_Boost_cache_cpuActivity.class);
        intent.putExtra("REQ_CODE", 1);
        startActivity(intent);
        return;
      }
      case R.id.ivInApp:
        if (CommonUtils.isInternetConnected(this)) {
          // The purchase dialog needs a connection, and offline taps get the connection dialog
          // instead.
          DialogHelper.showBuyAdfreeDialog(this, v -> startPurchase());
          return;
        } 
        DialogHelper.showInternetConnectionDialog(this);
        return;
      case R.id.ivEnd:
        startActivity(new Intent(this, SettingActivity.class));
        AdUtils.showInterstitialAd(this);
        return;
      case R.id.ivAppCenter:
        if (CommonUtils.isInternetConnected(this)) {
          openAdvertisement();
          return;
        } 
        DialogHelper.showInternetConnectionDialog(this);
        return;
      case R.id.clCPUAdsFree:
      case R.id.clCPU: {
        // Debounce: a tap within 1500 ms of the last accepted tap is ignored. For example, with
        // the last tap at 10000 ms, a tap at 11000 is dropped and one at 11500 goes through.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1500L)
          return; 
        this.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, ForceStopfor_Boost_cache_cpuActivity.class);
        intent.putExtra("REQ_CODE", 3);
        startActivity(intent);
        return;
      }
      case R.id.clCacheAdsFree:
      case R.id.clCache:
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1500L)
          return; 
        this.lastClickTime = SystemClock.elapsedRealtime();
        openCacheCleaner();
        return;
      case R.id.clJunkCleanerAdsFree:
      case R.id.clJunkCleaner:
        break;
    } 
    if (SystemClock.elapsedRealtime() - this.lastClickTime < 1500L)
      return; 
    this.lastClickTime = SystemClock.elapsedRealtime();
    // Without storage permissions the request goes out with code 12, and
    // onRequestPermissionsResult continues from there.
    if (PermissionDialog.hasPermissions(this, this.storagePermissions)) {
      openJunkCleaner();
      return;
    } 
    PermissionDialog.requestPermissions(this, this.storagePermissions, 12);
  }
  
  // Battery temperature in whole degrees Celsius, shown on the CPU gauge.
  public int getBatteryTemperature() {
    // EXTRA_TEMPERATURE is in tenths of a degree and integer division truncates, so 312 becomes
    // 31. A missing extra gives 0.
    return registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
  }
  
  public int getRamUsedPercent() {
    // Multiplies by 100 before dividing so the integer result keeps precision: 3 GB used of 4 GB
    // gives 75.
    return (int)(100L * this.memoryDetails.getUsedRAM() / this.memoryDetails.getTotalRAM());
  }
  
  public int getStorageUsedPercent() {
    // Same calculation for internal storage: 48 used of 64 gives 75, truncated toward zero.
    return (int)(100L * this.memoryDetails.getUsedInternal() / this.memoryDetails.getTotalInternal());
  }
  
  /**
   * Searches all running services (no limit, given Integer.MAX_VALUE) for a class name equal to
   * serviceClass and starts a service only if none matches.
   */
  public void ensureServiceRunning(Class<?> serviceClass) {
    Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE).iterator();
    boolean running = false;
    while (true) {
      if (iterator.hasNext()) {
        // Compares fully qualified class names, and the loop stops at the first match.
        if (serviceClass.getName().equals(iterator.next().service.getClassName())) {
          running = true;
          break;
        } 
        continue;
      } 
      break;
    } 
    if (!running)
      startService(new Intent(this, NotificationService.class)); 
  }
  
  private void startTextColorAnimation(AppCompatTextView textView) {
    // Fades between white and ARGB 0 (fully transparent). ArgbEvaluator blends each channel, since
    // plain int interpolation would produce unrelated colors. onPause cancels it.
    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(textView, "textColor", new int[] { getResources().getColor(R.color.white), 0 });
    // Each half cycle takes 1500 ms and REVERSE plays it back, so one full fade out and back in
    // takes 3000 ms.
    objectAnimator.setDuration(1500L);
    objectAnimator.setEvaluator(new ArgbEvaluator());
    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
    objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
    objectAnimator.start();
    this.textColorAnimator = objectAnimator;
  }
  
  private void requestPermissionsWithRationale(int requestCode, String title, String message) {
    // Any open permission dialog is dismissed first so only one is shown. Its positive action
    // requests the permissions again when shouldShowRationale is true. Otherwise it opens app
    // settings with the same request code, which returns through onActivityResult.
    PermissionDialog.dismissPermissionDialog();
    PermissionDialog.showPermissionDialog(this, title, message, view -> {
      if (!PermissionDialog.shouldShowRationale(this, this.storagePermissions)) {
        CommonUtils.openAppSettings(this, requestCode);
      } else {
        PermissionDialog.requestPermissions(this, this.storagePermissions, requestCode);
      }
    }, view -> {});
  }
  
  @TargetApi(Build.VERSION_CODES.M)
  public boolean hasUsageStatsPermission(Context context) {
    // Before API 21, usage access is reported as missing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      return false; 
    AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
    // MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS permission check. Otherwise only
    // MODE_ALLOWED counts as granted, so MODE_IGNORED or MODE_ERRORED give false.
    if (mode == AppOpsManager.MODE_DEFAULT) {
      if (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)
        return true; 
    } else if (mode == AppOpsManager.MODE_ALLOWED) {
      return true;
    } 
    return false;
  }
  
  @Override
  protected AdConsentListener getConsentCallback() {
    // Makes onComplete the consent callback, which ConsentUpdateListener also calls when a consent
    // update fails.
    return this;
  }
}
