/*
 * Click handler that only dismisses the dialog passed at construction, so a button can close its
 * own dialog.
 */
package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    CloseDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
