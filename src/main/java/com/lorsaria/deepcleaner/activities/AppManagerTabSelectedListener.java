/*
 * Keeps the app manager's ViewPager in step with its TabLayout: selecting a tab moves the pager to
 * the same index.
 */
package com.lorsaria.deepcleaner.activities;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the page of the selected tab in the app manager's ViewPager.
 */
class AppManagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final AppManagerActivity activity;

    AppManagerTabSelectedListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position is used directly as the page index, so tabs and pages must be in the same
        // order.
        activity.viewpager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselect and reselect need no action, since the pager already follows the selected tab.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
