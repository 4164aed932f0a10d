/*
 * Click handler for an AppInfo entry. It closes its dialog, then opens the app if MainActivity
 * reports the package as installed, or else sends the user to that package's store page. The store
 * is tried first through the market: scheme, and the https page is used only when no activity can
 * handle that link.
 */
package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.galtario.pesni.nastya_kudry.model.AppInfo;

class InstallOrLaunchListener implements View.OnClickListener {
    final MainActivity activity;
    final AppInfo appInfo;
    final Dialog dialog;

    InstallOrLaunchListener(MainActivity activity, Dialog dialog, AppInfo appInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.activity.isPackageInstalled(this.appInfo.getPackageName())) {
            // With the package installed, its launcher intent is started directly.
            Intent launchIntent = activity.getPackageManager()
                    .getLaunchIntentForPackage(this.appInfo.getPackageName());
            this.activity.startActivity(launchIntent);
        } else {
            Uri uri = Uri.parse("market://details?id=" + this.appInfo.getPackageName());
            Intent link = new Intent(Intent.ACTION_VIEW, uri);
            // These flags exist from API 21 on; they keep the store page in its own document task
            // and out of the history stack.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                link.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            try {
                activity.startActivity(link);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + this.appInfo.getPackageName())));
            }
        }
    }
}
