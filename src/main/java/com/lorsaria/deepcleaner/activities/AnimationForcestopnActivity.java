/*
 * Shows the result after apps are force-stopped or the CPU is optimised, using counts passed in
 * intent extras. onCreate chooses between an app-count display and a random CPU percentage, and
 * loads native and interstitial ads if the consent flag is stored. Otherwise onComplete loads them
 * once consent is given, because getConsentCallback returns this activity. Each resume replays the
 * entry animations. Back navigation may show an interstitial, and it relaunches MainActivity when
 * the screen was opened with notification source 11.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.callback.AdConsentListener;
import app.storage.ui.AdUtils;
import app.storage.ui.AppConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

public class AnimationForcestopnActivity extends BillingConsentActivity implements AdConsentListener {

    @BindView(R.id.tvNoOfApps)
    AppCompatTextView tvNoOfApps;
    @BindView(R.id.tvAppText)
    AppCompatTextView tvAppText;
    @BindView(R.id.tvinfoText)
    AppCompatTextView tvinfoText;
    @BindView(R.id.rlcircledata)
    RelativeLayout rlcircledata;
    @BindView(R.id.cvBacktoHome)
    CardView cvBacktoHome;
    @BindView(R.id.llBackToHomeFrom)
    LinearLayout llBackToHomeFrom;
    /**
     * From "TOTAL_APP" (default 1); in CPU mode it only chooses the range of the random
     * percentage.
     */
    int totalApps;
    /**
     * From "REQ_COMEFROM_NOTIFICATION" (default 0); the value 11 changes how back navigation
     * behaves.
     */
    int notificationSource;
    ExplosionField explosionField;

    @BindView(R.id.lottieAnimation)
    LottieAnimationView lottieAnimation;

    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    Handler handler = new Handler();
    /**
     * From "FromCpu" (default 1); the value 3 selects the CPU-optimised display.
     */
    int fromCpu;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_animation_forcestopn;
    }

    @Override
    public void onBackPressed() {
        // Source 11 returns to MainActivity with CLEAR_TOP and passes the source back in the
        // intent, rather than simply popping this screen.
        if (notificationSource == 11) {
            Intent intent = new Intent(AnimationForcestopnActivity.this, MainActivity.class);
            intent.putExtra("REQ_COMEFROM_NOTIFICATION", notificationSource);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Once false, adsEnabled stays false. When it is true, it becomes false only if
            // showInterstitialAd returns true.
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
        } else {
            // Applies the same ad rule as the notification branch, but then leaves by the normal
            // back behaviour.
            AppConfig.adsEnabled = !AppConfig.adsEnabled || !AdUtils.showInterstitialAd(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        explosionField = ExplosionField.attach2Window(this);
        // Without the stored consent flag, ad loading waits for onComplete.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadInterstitialAd(this);
        }
        Intent intent = getIntent();
        totalApps = intent.getIntExtra("TOTAL_APP", 1);
        fromCpu = intent.getIntExtra("FromCpu", 1);
        if (fromCpu == 3) {
            tvAppText.setVisibility(View.GONE);
            tvinfoText.setText("CPU Optimised");
            // nextInt(9) yields 0 to 8, and 0 is replaced by 2, so "1%" to "8%" is shown; for
            // example, 0 becomes "2%".
            if(totalApps>=3){
                int random=new Random().nextInt(9);
                if(random==0)
                    random=2;
                tvNoOfApps.setText(random+"%");
            }else {
                // nextInt(3) yields 0 to 2, and 0 becomes 1, so only "1%" or "2%" can appear.
                int random=new Random().nextInt(3);
                if(random==0)
                    random=1;
                tvNoOfApps.setText(random+"%");
            }

        } else {
            // Chooses the singular label for exactly one app; any other count, including 0, gets
            // "Apps".
            if (totalApps == 1) {
                tvNoOfApps.setText(String.valueOf(totalApps));
                tvAppText.setText("App");
            } else {
                tvNoOfApps.setText(String.valueOf(totalApps));
                tvAppText.setText("Apps");
            }
        }
        notificationSource = intent.getIntExtra("REQ_COMEFROM_NOTIFICATION", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animations run on every resume, so they replay when the user returns, for example
        // after an interstitial closes.
        startRevealAnimations();
    }

    @OnClick(R.id.cvBacktoHome)
    public void onViewClicked() {
        onBackPressed();
    }

    private void animateViewIn(TextView view) {
        view.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.enter_from_right));
    }

    public void startRevealAnimations() {
        try {
            // The null check skips the animations if the views are not bound.
            if (tvNoOfApps != null) {

                tvNoOfApps.setVisibility(View.VISIBLE);
                lottieAnimation.setVisibility(View.VISIBLE);

                tvinfoText.setVisibility(View.VISIBLE);
                cvBacktoHome.setVisibility(View.VISIBLE);
                cvBacktoHome.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.enter_from_right));
                // Clearing any running animation first lets a repeated resume restart the zoom
                // from the beginning.
                tvNoOfApps.clearAnimation();
                // One Animation instance is shared by the count and its label so that they zoom in
                // together.
                Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag);
                tvNoOfApps.startAnimation(zoomInAnimation);
                // CPU mode keeps the label hidden on every replay, matching the choice made in
                // onCreate.
                if (fromCpu == 3) {
                    tvAppText.setVisibility(View.GONE);
                } else {
                    tvAppText.setVisibility(View.VISIBLE);
                    tvAppText.startAnimation(zoomInAnimation);
                }

                animateViewIn(tvinfoText);
            }
        } catch (Exception e) {
            // Animation failures are ignored.
        }
    }


    @Override
    public void onComplete() {
        // Repeats onCreate's ad loading once consent is obtained, checking the same stored flag.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.loadNativeAd(flNativeAd, true, this);
            AdUtils.loadInterstitialAd(this);
        }
    }

    @Override
    protected AdConsentListener getConsentCallback() {
        return this;
    }
}
