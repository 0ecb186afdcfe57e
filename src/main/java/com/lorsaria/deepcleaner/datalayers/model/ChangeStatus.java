/*
 * Gson model for the takeover screen's content: logo, description, button text and store link.
 * Each string stays null when the JSON lacks it.
 */
package com.lorsaria.deepcleaner.datalayers.model;

/**
 * The server's "status changed" takeover shown by DemoActivity.
 */
public class ChangeStatus {
    private String appLogo;
    private String description;
    /**
     * "Name##Label".
     */
    private String buttonText;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
