/*
 * Gson model for one promoted app: a logo, a name and two links, all kept exactly as the server
 * sends them. Fields missing from the JSON stay null.
 */
package com.lorsaria.deepcleaner.datalayers.model;

/**
 * One advertised app.
 */
public class AdsOfThisCategory {
    private String appLogo;
    private String appName;
    private String appURL;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
