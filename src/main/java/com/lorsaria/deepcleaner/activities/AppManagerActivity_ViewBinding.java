/*
 * Binds the six views of AppManagerActivity's layout into its fields by id and clears them again
 * in unbind. Any missing id, or a view of another type, makes the constructor throw. No click
 * listeners are set here; the back button and tab listeners are attached in the activity's
 * onCreate.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;
import com.google.android.material.tabs.TabLayout;

public class AppManagerActivity_ViewBinding implements Unbinder {
    private AppManagerActivity target;

    public AppManagerActivity_ViewBinding(AppManagerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType both finds the view and casts it, so each class passed here must
        // match the type of the activity field it fills.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AppManagerActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first call sets target to null before
            // clearing the fields.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.ivBack = null;
            target.rlToolBar = null;
            target.tabs = null;
            target.viewpager = null;
            target.rlAds = null;
        }
    }
}
