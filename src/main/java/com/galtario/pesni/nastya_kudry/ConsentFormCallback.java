/*
 * Listener given to the consent form built in SplashActivity. Its a override calls b on the
 * activity's consentForm field, and the error, closed and b overrides do nothing.
 */
package com.galtario.pesni.nastya_kudry;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {
    final SplashActivity activity;

    ConsentFormCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormError(String reason) {
    }

    @Override
    public void a() {
        activity.consentForm.b();
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    @Override
    public void b() {
    }
}
