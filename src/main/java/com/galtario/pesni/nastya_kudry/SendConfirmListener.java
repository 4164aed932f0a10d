/*
 * Builds the shared text from the app name, a space and the Play Store details URL for the running
 * package. It dismisses the dialog first, then sends that text as text/plain through a chooser
 * titled with the app name.
 */
package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the send dialog and shares the app's store page.
 */
class SendConfirmListener implements View.OnClickListener {
    final SplashActivity activity;
    final Dialog dialog;

    SendConfirmListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.app_name)));
    }
}
