// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK, 2019 API): only
// the class that an AdRequest's network extras (e.g. "npa") are keyed by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
