package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads SDK's interstitial: there is no ad service, so it never loads. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * The listener never hears back, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; with none loaded there is nothing to show. */
    public void c() {
    }
}
