package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the consent SDK's consent form: a plain dialog that names the privacy policy
 * address, in place of the SDK's own form.
 */
public class ConsentForm {
    private final Builder builder;

    ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** Loads the form; there is nothing to fetch, so it is loaded at once. */
    public void a() {
        // Reports loaded before returning; the SDK reports it only after fetching its form.
        builder.listener.a();
    }

    /** Shows the form. */
    public void b() {
        new AlertDialog.Builder(builder.context)
                .setMessage(String.valueOf(builder.privacyUrl))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        builder.listener.b();
    }

    public static class Builder {
        final Context context;
        final URL privacyUrl;
        ConsentFormListener listener = new ConsentFormListener();

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalised ads. */
        public Builder c() {
            return this;
        }

        /** Offers non-personalised ads. */
        public Builder b() {
            return this;
        }

        /** Builds the form. */
        public ConsentForm a() {
            return new ConsentForm(this);
        }
    }
}
