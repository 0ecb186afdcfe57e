/*
 * Callback with a single flag reporting whether the ad load succeeded.
 */
package com.lorsaria.deepcleaner.datalayers.serverad;

/**
 * Told whether server ad data was loaded and cached.
 */
public interface OnAdLoaded {
    void adLoad(boolean loaded);
}
