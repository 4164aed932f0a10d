package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the activity reference is stored but not used.
 */
class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    DismissDialogListener(MainActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
