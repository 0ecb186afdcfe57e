/*
 * Gson model of the consent endpoint's reply: the title and message the consent dialog displays.
 */
package com.lorsaria.deepcleaner.datalayers.model;

/**
 * The consent configuration that the consent dialog shows.
 */
public class Consent {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
