package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the mobile ads SDK's ad request: there is no ad service to send it to. */
public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            // Drops the extras, unlike the SDK.
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
