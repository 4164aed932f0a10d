/*
 * Handler for the cancel button of the splash screen's send dialog; it only dismisses the dialog
 * it was given.
 */
package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.view.View;

class SplashDismissListener implements View.OnClickListener {
    final SplashActivity activity;
    final Dialog dialog;

    SplashDismissListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
