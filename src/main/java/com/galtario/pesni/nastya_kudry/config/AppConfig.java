package com.galtario.pesni.nastya_kudry.config;

public class AppConfig {
    public static boolean adsEnabled = true;
    // The ad SDK's published test ids.
    public static String admobAppId = "ca-app-pub-3940256099942544~3347511713";
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    // The server that serves apps.json and the songs: stubs/server on this machine.
    public static String serverUrl = "http://localhost:8099/";
    /**
     * Built once at class load from serverUrl's value at that time. Changing serverUrl later
     * leaves this address as it was.
     */
    public static String privacyPolicyUrl = serverUrl + "privacy.html";
    /**
     * In milliseconds; the splash countdown shows 3000 as "3s".
     */
    public static long splashDuration = 3000;
}
