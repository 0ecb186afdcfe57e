/*
 * Scans external storage for files it treats as junk, lists them all preselected, deletes the
 * checked ones and passes the deleted size on to a result screen. The scan starts once both
 * storage permissions are held, either straight from onCreate or after the code-12 permission
 * request or settings round trip. StorageScanTask walks the primary external storage directory
 * and, if one was found, the first mounted volume, filling junkFiles and junkSize through
 * scanDirectory; its onPostExecute selects every file and builds the list. The clean button shows
 * a timed progress dialog and runs JunkCleanTask, whose deleteCheckedFiles shrinks junkFiles and
 * recounts junkSize for openTaskPerformList to forward. Both tasks change junkFiles and junkSize
 * off the main thread.
 */
package com.lorsaria.deepcleaner.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.JunkScannerAdapter;
import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;
import app.storage.ui.AppUtils;
import app.storage.ui.CommonUtils;
import app.storage.ui.PermissionDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.modelclass.JunkScannerModel;
import com.lorsaria.deepcleaner.utils.view.CustomRecyclerView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Junk_ScannerActivity extends BillingConsentActivity implements AdConsentListener {

    @BindView(R.id.rvJunkFile)
    CustomRecyclerView rvJunkFile;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.iv1)
    AppCompatImageView iv1;
    @BindView(R.id.iv2)
    AppCompatImageView iv2;
    @BindView(R.id.iv3)
    AppCompatImageView iv3;
    @BindView(R.id.iv4)
    AppCompatImageView iv4;
    @BindView(R.id.iv5)
    AppCompatImageView iv5;
    @BindView(R.id.tvJunkSize)
    AppCompatTextView tvJunkSize;
    @BindView(R.id.tvJunkFileSize)
    AppCompatTextView tvJunkFileSize;
    @BindView(R.id.iv6)
    AppCompatImageView iv6;
    @BindView(R.id.iv7)
    AppCompatImageView iv7;
    @BindView(R.id.iv8)
    AppCompatImageView iv8;
    @BindView(R.id.iv9)
    AppCompatImageView iv9;
    @BindView(R.id.clTopView)
    ConstraintLayout clTopView;
    @BindView(R.id.clBottomView)
    ConstraintLayout clBottomView;
    @BindView(R.id.clCircle)
    ConstraintLayout clCircle;
    @BindView(R.id.cvTopView)
    ConstraintLayout cvTopView;
    @BindView(R.id.clTotalJunk)
    ConstraintLayout clTotalJunk;
    @BindView(R.id.cvJunkFile)
    CardView cvJunkFile;
    @BindView(R.id.clSearchingView)
    ConstraintLayout clSearchingView;
    @BindView(R.id.clEmptyView)
    ConstraintLayout clEmptyView;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;


    /**
     * Byte total: scanDirectory adds each name-matched file, and deleteCheckedFiles resets it and
     * counts the checked files still on disk.
     */
    long junkSize=0;
    boolean cleanPending=false;
    private Toast toast;

    /**
     * Null until startScan sets it, so scanDirectory can only run after that.
     */
    AsyncTask scanTask;

    /**
     * List index to checked flag; the scan's onPostExecute puts true for every index.
     */
    Map<Integer, Boolean> checkedItems = new HashMap<>();
    /**
     * Filled when the activity object is built, by running the mount command synchronously; if it
     * is empty the scan covers only primary external storage.
     */
    public ArrayList<String> storagePaths = getMountedVolumeNames();

    JunkScannerAdapter adapter;
    ArrayList<JunkScannerModel> junkFiles = new ArrayList<>();
    /**
     * Gets every found file when the scan ends; while it is empty the clean button only shows a
     * toast.
     */
    ArrayList<JunkScannerModel> selectedJunkFiles = new ArrayList<>();


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_junk__scanner;
    }

    final int defaultReqCode = 1;
    final int allCleanReqCode = 11;
    int reqAllClean = 0;
    /**
     * Copied from the REQ_COMEFROM_NOTIFICATION extra in startScan; the value 11 makes back
     * navigation open MainActivity.
     */
    int comeFromNotification = 0;

    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 12 returns from the settings screen opened by showPermissionDialog; the scan starts
        // only if both permissions are now held, otherwise nothing happens.
        if (requestCode == 12) {
            boolean allPermGranted = PermissionDialog.hasPermissions(this, storagePermissions);
            if (allPermGranted) {
               startScan();
            }
        }
    }

    // Collects the names of writable external volumes listed by "mount".
    public static ArrayList<String> getMountedVolumeNames() {
        ArrayList<String> volumeNames = new ArrayList<>();
        Process process = null;
        String mounts = "";
        final String[] split;
        try {
            // Runs mount with stderr merged into stdout and waits for it to exit before reading.
            // On any failure mounts stays empty, which splits into one empty line and yields an
            // empty list.
            process = new ProcessBuilder(new String[0]).command("mount").redirectErrorStream(true).start();
            process.waitFor();
            final InputStream inputStream = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                mounts += new String(buffer, 0, read);
            }
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        split = mounts.split("\n");
        for (final String line : split) {
            if (!line.toLowerCase(Locale.US).endsWith("asec")) {
                // Case-insensitive; a line counts when vold, one of the listed filesystem names
                // and rw appear in that order, keeping only read-write volumes of those types.
                if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    for (final String part : line.split(" ")) {
                        // Every slash-led token without "vold" in it adds its last path segment,
                        // so the block device token is skipped. For example,
                        // "/mnt/media_rw/sdcard1" adds "sdcard1".
                        if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold")) {
                            String[] segments = part.split("/");
                            volumeNames.add(segments[segments.length - 1]);
                        }
                    }
                }
            }
        }
        return volumeNames;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.showBannerAd(rlAds, this);
        // With both permissions already held the scan starts at once; otherwise the answer arrives
        // in onRequestPermissionsResult under code 12.
        if (PermissionDialog.hasPermissions(Junk_ScannerActivity.this, storagePermissions)) {
            startScan();
        } else {
            PermissionDialog.requestPermissions(Junk_ScannerActivity.this, storagePermissions, 12);
        }

        cbSelectAll.setOnCheckedChangeListener(new JunkSelectAllListener(this));
    }


    private void setupRecyclerView() {
        if (clSearchingView!=null)clSearchingView.setVisibility(View.GONE);
        // The adapter gets the same junkFiles list the scan and clean steps change, not a copy; only
        // while a clean runs does it show a copy.
        adapter = new JunkSelectionAdapter(this, junkFiles, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        if (rvJunkFile!=null){
            rvJunkFile.setLayoutManager(layoutManager);
            rvJunkFile.setHasFixedSize(true);
            rvJunkFile.setAdapter(adapter);
        }
    }

    private void showPermissionDialog(int requestCode, String title, String message) {
        PermissionDialog.dismissPermissionDialog();
        PermissionDialog.showPermissionDialog(Junk_ScannerActivity.this, title, message,
                v -> {
                    if (!PermissionDialog.hasPermissions(Junk_ScannerActivity.this, storagePermissions)) {
                        CommonUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionDialog.requestPermissions(Junk_ScannerActivity.this, storagePermissions, requestCode);
                    }
                },
                v -> {
                    // The negative action closes the screen only for a notification launch;
                    // otherwise the activity stays open with no scan.
                    if (getIntent() != null && getIntent().hasExtra(AppConfig.launchedFromNotifKey))
                        finish();
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @OnClick({R.id.ivBack, R.id.tvClean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvClean:
                // Cleaning needs at least one selected file, and the dialog appears before the
                // task starts.
                if (selectedJunkFiles.size()>0){
                    showCleaningDialog();
                    new JunkCleanTask().execute();
                }else {
                    // Kept in a field so onBackPressed can cancel it.
                    toast = Toast.makeText(this, "No Junk Available for Clean", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }


    private void startScan() {
        Intent intent = getIntent();
        // Extras are read only when a scan begins, so before that openTaskPerformList and
        // onBackPressed see the defaults of 0.
        reqAllClean = intent.getIntExtra("REQ_ALL_CLEAN", 0);
        comeFromNotification = intent.getIntExtra("REQ_COMEFROM_NOTIFICATION",0);
        AdUtils.loadInterstitialAd(Junk_ScannerActivity.this);
        // scanDirectory polls scanTask for cancellation, so the field is set before the task starts.
        StorageScanTask task = new StorageScanTask();
        scanTask = task;
        task.execute();
        startCircleAnimations();
        tvToolbarTitle.setText("Junk File");
    }

    final void openTaskPerformList() {
        Intent intent = new Intent(Junk_ScannerActivity.this, NewTaskPerformListActivity.class);
        // Both branches pass the same notification value; only REQ_CODE differs, 11 for an
        // all-clean launch and 1 otherwise.
        if (reqAllClean == allCleanReqCode) {
            intent.putExtra("REQ_CODE", allCleanReqCode);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", comeFromNotification);
        } else {
            intent.putExtra("REQ_CODE", defaultReqCode);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", comeFromNotification);
        }
        // After cleaning, junkSize holds the total size of the checked files that still existed
        // when deleteCheckedFiles ran.
        intent.putExtra("TOTAL_CLEAN", AppUtils.formatSize(junkSize));
        startActivity(intent);
        // adsEnabled becomes false only when it was true and the interstitial was shown; when it
        // was false it turns true again without trying. For example, true with an ad shown gives
        // false, and the next call gives true.
        AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scans only when every result is granted and the array is non-empty, so an empty result
        // does nothing. For example, results granted and denied give 1 of 2 and open the dialog
        // with an empty title and message.
        if (requestCode == 12) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    startScan();
                }
            } else {
                showPermissionDialog(requestCode, "", "");
            }
        }
    }

    private void startCircleAnimations() {
        // Three animations load from rotate_circle1 and two from rotate_circle4 so most views get
        // their own instance; iv1 and iv5 share rotateLeft2, and iv9 gets none.
        Animation rotateLeft = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle1);
        Animation rotateRight = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle2);
        Animation rotateLeft2 = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle3);
        Animation rotateRight2 = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle4);
        Animation rotateLeft3 = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle1);
        Animation rotateLeft4 = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle1);
        Animation rotateRight3 = AnimationUtils.loadAnimation(Junk_ScannerActivity.this, R.anim.rotate_circle4);
        iv1.setAnimation(rotateLeft2);
        iv1.startAnimation(rotateLeft2);
        iv3.setAnimation(rotateRight);
        iv3.startAnimation(rotateRight);
        iv2.setAnimation(rotateLeft);
        iv2.startAnimation(rotateLeft);
        iv4.setAnimation(rotateRight2);
        iv4.startAnimation(rotateRight2);
        iv5.setAnimation(rotateLeft2);
        iv5.startAnimation(rotateLeft2);
        iv6.setAnimation(rotateLeft3);
        iv6.startAnimation(rotateLeft3);
        iv7.setAnimation(rotateLeft4);
        iv7.startAnimation(rotateLeft4);
        iv8.setAnimation(rotateRight3);
        iv8.startAnimation(rotateRight3);
    }

    @Override
    public void onBackPressed() {
        if (toast!=null){
            toast.cancel();
        }

        // A notification launch returns to MainActivity with CLEAR_TOP and tries the interstitial
        // after finish; other launches try it before the normal back step.
        if (comeFromNotification==11){
            Intent intent = new Intent(Junk_ScannerActivity.this, MainActivity.class);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", comeFromNotification);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
        }else {
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
            super.onBackPressed();
        }


    }


    @Override
    public void onComplete() {
        // Consent callback: the banner and interstitial are set up again only when the stored
        // consent flag is true.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.showBannerAd(rlAds, this);
            AdUtils.loadInterstitialAd(this);
        }
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }


    public class StorageScanTask extends AsyncTask<File, Void, Void> {

        @Override
        protected Void doInBackground(File... files) {
            // The File arguments are ignored. Primary external storage is always scanned, and a
            // found volume name such as sdcard1 adds /storage/sdcard1; only the first name is
            // used.
            if (storagePaths.size() <= 0) {
                scanDirectory(Environment.getExternalStorageDirectory());
            } else {
                scanDirectory(Environment.getExternalStorageDirectory());
                scanDirectory(new File("/storage/" + storagePaths.get(0)));
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Cleaning is blocked while the scan runs.
            if (tvClean !=null) tvClean.setClickable(false);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (tvClean !=null)tvClean.setClickable(true);

            if (tvClean !=null && clTotalJunk !=null) {
                // With no results the content cards and the clean button are hidden and the empty
                // view is shown instead.
                if (junkFiles.size() > 0) {
                    tvClean.setVisibility(View.VISIBLE);
                } else {
                    clTotalJunk.setVisibility(View.GONE);
                    tvClean.setVisibility(View.GONE);
                    tvClean.setVisibility(View.GONE);
                    tvClean.setText("No junk File Available");

                    if (cvTopView !=null && cvJunkFile!=null && clSearchingView!=null) {
                        cvTopView.setVisibility(View.GONE);
                        cvJunkFile.setVisibility(View.GONE);
                        clSearchingView.setVisibility(View.GONE);
                        clEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Every found file starts selected.
            for (JunkScannerModel junkFile : junkFiles){
                selectedJunkFiles.add(junkFile);
                checkedItems.put(junkFiles.indexOf(junkFile), true);
            }
            setupRecyclerView();
        }
    }




    public void deleteCheckedFiles() {
        junkSize=0;
        // Only entries flagged checked on the model are looked at; selectedJunkFiles plays no
        // part. A file already gone is skipped and stays listed, and a file whose delete fails is
        // counted but stays listed. For example, checked files of 10, 20 and 30 bytes where the
        // second fails to delete give junkSize 60 and leave that one in the list.
        for (int i = 0; i < junkFiles.size(); i++) {
            JunkScannerModel model = junkFiles.get(i);
            if (model.isChecked()) {
                if (model.getFile().exists()) {
                    junkSize+=model.getFilesize();
                    if (model.getFile().delete()) {
                        junkFiles.remove(i);
                        // Stepping back keeps i on the element that shifted into the removed slot.
                        i--;
                    }
                }
            }
        }
    }

    Handler handler = new Handler();
    public class JunkCleanTask extends AsyncTask<File, Void, Void> {

        @Override
        protected Void doInBackground(File... files) {
            deleteCheckedFiles();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The list shows a copy while junkFiles shrinks off the main thread, and gets junkFiles
            // back when the clean ends.
            adapter.junkFiles = new ArrayList<>(junkFiles);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The adapter returns to the live list, now without the deleted entries.
            adapter.junkFiles = junkFiles;
            adapter.notifyDataSetChanged();
        }
    }

    public void showCleaningDialog() {
        Dialog dialog = new Dialog(Junk_ScannerActivity.this);
        dialog.setContentView(R.layout.dialog_apphibranet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user can't dismiss the dialog; CleanProgressAnimatorListener receives it along with
        // each animated value.
        dialog.setCancelable(false);
        // Counts 0 to 100 over 4.5 seconds, started alongside the clean task rather than after it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(4500);
        valueAnimator.addUpdateListener(new CleanProgressAnimatorListener(Junk_ScannerActivity.this, dialog));
        valueAnimator.start();
        dialog.show();
    }



    public void scanDirectory(final File path) {
        // listFiles is null for an unreadable path or a non-directory, and then nothing is added
        // or sorted.
        final File[] files = path.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Checked before each entry, so a cancelled scan stops within one file and unwinds
                // through every nested call.
                if (scanTask.isCancelled()) {
                    return;
                }
                if (files[i].isDirectory()) {
                    // Depth first: a subdirectory is fully scanned before the next entry at this
                    // level.
                    scanDirectory(files[i]);
                } else {
                    File file = files[i];
                    JunkScannerModel junkScannerModel= new JunkScannerModel(file,file.length(),true);

                    // Empty files are listed whatever their path and add nothing to junkSize.
                    if (file.length()==0){
                        junkFiles.add(junkScannerModel);
                    }
                    // The rules check the words of the whole lowercased path (a word is a run of
                    // letters), so every file under a folder named like "cache" matches: the word
                    // "log" or "logs", or a word starting with "thumb" or "cache". Words that only
                    // hold the letters, like "catalog", don't match. A file matching several rules
                    // is added once.
                    else if (file.getPath().toLowerCase().matches(".*(?<![a-z])logs?(?![a-z]).*")) {
                        junkFiles.add(junkScannerModel);
                        junkSize += junkScannerModel.getFilesize();
                    }
                    else if (file.getPath().toLowerCase().matches(".*(?<![a-z])thumb.*")) {
                        junkFiles.add(junkScannerModel);
                        junkSize += junkScannerModel.getFilesize();
                    }

                    else if (file.getPath().toLowerCase().matches(".*(?<![a-z])cache.*")) {
                        junkFiles.add(junkScannerModel);
                        junkSize += junkScannerModel.getFilesize();
                    }
                    // Posted for every regular file, listed or not, so the main thread gets one
                    // update per file.
                    runOnUiThread(new JunkSizeUpdateRunnable(this));
                }
            }
            // Each call sorts the whole shared list, so nested calls sort repeatedly and the
            // outermost call leaves it ordered by sortBySize.
            Collections.sort(junkFiles, JunkScannerModel.sortBySize);
        }
    }
}
