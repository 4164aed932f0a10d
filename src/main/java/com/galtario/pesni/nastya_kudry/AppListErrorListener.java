/*
 * Hides MainActivity's app-list container when the Volley request for that list fails, so no empty
 * or stale list stays on screen.
 */
package com.galtario.pesni.nastya_kudry;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppListErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    AppListErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.appsContainer.setVisibility(View.GONE);
    }
}
