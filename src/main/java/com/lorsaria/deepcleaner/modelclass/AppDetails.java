/*
 * Mutable model for one installed app. List screens fill it through the constructor or the
 * setters, toggle checked for selection, and order lists with sortByCacheSize. id is set only by
 * the five-argument constructor, and neither it nor the data sizes have getters here.
 */
package com.lorsaria.deepcleaner.modelclass;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * One installed app in the boost, cache and app manager lists, with its cache and data sizes.
 */
public class AppDetails {
    private int id;
    private String appName;
    private String packageName;
    private Drawable appIcon;
    private boolean checked;
    private long cacheSize;
    private long externalCacheSize;
    private long dataSize;
    private long externalDataSize;

    /**
     * Largest cache first.
     */
    public static Comparator<AppDetails> sortByCacheSize = new Comparator<AppDetails>() {
        // The operands are swapped to get descending order: with a1 at 5 bytes and a2 at 9,
        // Long.compare(9, 5) is positive, so a2 sorts first. Long.compare also avoids the overflow
        // that a subtraction cast to int could cause.
        @Override
        public int compare(AppDetails a1, AppDetails a2) {
            return Long.compare(a2.getCacheSize(), a1.getCacheSize());
        }
    };

    /**
     * Leaves every field at its default: null strings and icon, unchecked, and all sizes 0.
     */
    public AppDetails() {
    }

    /**
     * The four sizes stay 0 until their setters run.
     */
    public AppDetails(int id, String appName, String packageName, Drawable appIcon, boolean checked) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.checked = checked;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getExternalCacheSize() {
        return externalCacheSize;
    }

    public void setExternalCacheSize(long externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setExternalDataSize(long externalDataSize) {
        this.externalDataSize = externalDataSize;
    }
}
