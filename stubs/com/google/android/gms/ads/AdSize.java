package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's ad size; a is the standard banner. */
public class AdSize {
    public static final AdSize a = new AdSize();
}
