package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter: the class that ad request extras are keyed by. */
public class AdMobAdapter {
}
