/*
 * Top-level reply of the ads endpoint, holding the error flag, the ad categories, the privacy link
 * and the status-change takeover.
 */
package com.lorsaria.deepcleaner.datalayers.model;

import java.util.List;

/**
 * The server's ad data, read with Gson and cached back to a file; field names are the JSON names.
 */
public class AdDataResponse {
    private boolean isError;
    private List<AdData> data;
    private String privacyUrl;
    /**
     * Null when the reply has no changeStatus object, since Gson leaves absent fields unset.
     */
    private ChangeStatus changeStatus;

    public boolean getIsError() {
        return isError;
    }

    public List<AdData> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}
