/*
 * Ad listener for MainActivity's banner that sets the given layout's visibility from ad callbacks.
 * A load failure hides the layout, and the d and e overrides show it again. The a and c overrides
 * only pass through to the superclass.
 */
package com.galtario.pesni.nastya_kudry;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final MainActivity activity;
    final RelativeLayout layout;

    BannerAdListener(MainActivity activity, RelativeLayout layout) {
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
        // Hiding the layout drops the space kept for a banner that did not load.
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
