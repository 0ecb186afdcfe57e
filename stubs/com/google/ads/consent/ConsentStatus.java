// Stand-in for com.google.ads.consent.ConsentStatus (Google consent SDK 1.0.x).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
