/*
 * Runs the app manager screen: a banner ad, a toolbar back button and a two-tab pager with
 * UninstallAppsFragment under "USER" and DisableAppsFragment under "SYSTEM".
 * BillingConsentActivity takes the layout from getLayoutResId and the consent listener from
 * getConsentCallback, which returns this activity, so onComplete can load ads once consent is
 * stored. Results for request codes 111 and 112 go to static calls on the two fragment classes,
 * not to the fragment instances held by the pager.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.AdConsentListener;
import app.appmanager.ui.DisableAppsFragment;
import app.appmanager.ui.UninstallAppsFragment;
import app.storage.ui.AdUtils;

import butterknife.BindView;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AppManagerActivity extends BillingConsentActivity implements AdConsentListener {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_app_manager;
    }


    /*Ads consent callback */
    @Override
    protected AdConsentListener getConsentCallback() {
        return AppManagerActivity.this;
    }

    /*Show the app data when result come */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 acts only on RESULT_OK: a toast shows the selected app's name, then
        // removeSelectedApp runs, so the name is read before the removal. A canceled result or any
        // other result code changes nothing.
        if (requestCode == 111) {
            if (resultCode != RESULT_CANCELED) {
                switch (resultCode) {
                    case RESULT_OK:
                        Toast.makeText(this, UninstallAppsFragment.getSelectedAppName() + " Uninstalled Successfully.", Toast.LENGTH_SHORT).show();
                        UninstallAppsFragment.removeSelectedApp();
                        break;
                }
            }
        }
        // Code 112 refreshes the disable-apps lists for every result code, including a cancel.
        if (requestCode == 112) {
            DisableAppsFragment.refreshAdapters();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner is requested here on every create, and again in onComplete once consent is
        // stored.
        AdUtils.showBannerAd(rlAds, this);

        // The adapter is set before setupWithViewPager, so the tabs are built from the adapter's
        // page count and getPageTitle.
        setupViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                vgTab.getChildAt(i);
            }
        }
        ivBack.setOnClickListener(new AppManagerBackClickListener(this));
        tabs.addOnTabSelectedListener(new AppManagerTabSelectedListener(this));
    }


    @Override
    public void onComplete() {
        // Ads load only when the stored ADS_CONSENT_SET_KEY flag is true; if no value is stored,
        // the default false skips both calls.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.showBannerAd(rlAds, this);
            AdUtils.loadInterstitialAd(this);
        }
    }


    /*Setup tab Layout */
    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new UninstallAppsFragment(), "USER");
        adapter.addFragment(new DisableAppsFragment(), "SYSTEM");
        viewPager.setAdapter(adapter);
    }


    /**
     * Fragments and titles are kept in two parallel lists; addFragment appends to both, so index i
     * in one list matches index i in the other, and getCount follows the fragment list.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
