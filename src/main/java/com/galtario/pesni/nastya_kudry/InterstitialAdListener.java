/*
 * Listener for MainActivity's interstitial ad. Its a override builds a new ad request and loads it
 * into activity.interstitialAd. The request carries the npa extra set to "1" for the AdMob adapter
 * when ConsentInformation's d() returns true and its a() returns NON_PERSONALIZED; otherwise it is
 * a plain request.
 */
package com.galtario.pesni.nastya_kudry;

import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends AdListener {
    final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AdRequest adRequest = null;
        if (ConsentInformation.getInstance(activity).d() && ConsentInformation.getInstance(activity).a() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest=new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();

        } else {
            adRequest=new AdRequest.Builder().a();
        }
        activity.interstitialAd.loadAd(adRequest);
    }
}
