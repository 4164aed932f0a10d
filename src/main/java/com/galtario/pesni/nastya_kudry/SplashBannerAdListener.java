/*
 * Ad listener for the splash screen's bottom banner container. A load failure hides the container,
 * and the d and e overrides show it again. The a and c overrides only pass through to the
 * superclass.
 */
package com.galtario.pesni.nastya_kudry;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class SplashBannerAdListener extends AdListener {
    final SplashActivity activity;
    final RelativeLayout layout;

    SplashBannerAdListener(SplashActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Hiding the container drops the space kept for a banner that did not load.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void e() {
        super.e();
        layout.setVisibility(View.VISIBLE);
    }
}
