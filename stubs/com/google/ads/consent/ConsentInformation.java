package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the consent SDK's consent information. Nothing here knows the device's location or
 * stores a choice, so the request counts as in the EEA or unknown, and the status stays UNKNOWN.
 */
public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    /** Whether the request is in the EEA or its location is unknown. */
    public boolean d() {
        // Fixed true; the SDK checks location.
        return true;
    }

    /** The consent status. */
    public ConsentStatus a() {
        return ConsentStatus.UNKNOWN;
    }
}
