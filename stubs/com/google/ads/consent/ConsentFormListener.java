package com.google.ads.consent;

/** Stand-in for the consent SDK's form listener; every callback does nothing unless overridden. */
public class ConsentFormListener {
    public void onConsentFormError(String reason) {
    }

    /** The form was loaded. */
    public void a() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** The form was opened. */
    public void b() {
    }
}
