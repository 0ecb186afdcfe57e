// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, 2019 API). The stand-in
// ads reach no network, so the request carries nothing that is read.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
