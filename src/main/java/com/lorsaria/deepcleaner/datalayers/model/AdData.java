/*
 * One ad category from the server; Gson fills its list of advertised apps, which stays null if the
 * JSON lacks it.
 */
package com.lorsaria.deepcleaner.datalayers.model;

import java.util.List;

public class AdData {
    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}
