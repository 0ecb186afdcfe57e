/*
 * Gson target for the reply to the consent POST; neither field has an accessor.
 */
package com.lorsaria.deepcleaner.datalayers.model;

/**
 * The server's answer to posting a consent choice. ConsentResponseCallback does not read it.
 */
public class ConsentResponse {
    private boolean isError;
    private String message;
}
