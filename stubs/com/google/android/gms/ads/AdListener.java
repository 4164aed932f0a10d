package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's ad listener; every callback does nothing unless overridden. */
public class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user left the app from the ad. */
    public void c() {
    }

    /** The ad was opened. */
    public void d() {
    }

    /** The ad was loaded. */
    public void e() {
    }
}
