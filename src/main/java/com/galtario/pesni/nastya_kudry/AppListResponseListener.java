/*
 * Rebuilds the shared MainActivity.appList from a Volley JSON array response and then sets the
 * apps button and container from the result. Each array element is read into an AppInfo and kept
 * only if it passes the filter below. Once the index passes the end, the loop sets the UI state
 * and exits. A JSONException at any element stops parsing and hides the container, and appList
 * keeps whatever entries were added before the failure.
 */
package com.galtario.pesni.nastya_kudry;

import android.view.View;

import com.android.volley.Response;
import com.galtario.pesni.nastya_kudry.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppListResponseListener implements Response.Listener<JSONArray> {
    final MainActivity activity;
    /**
     * Compared against each entry's deny_country; a null or empty code turns that check off.
     */
    final String countryCode;

    AppListResponseListener(MainActivity activity, String countryCode) {
        this.activity = activity;
        this.countryCode = countryCode;
    }

    @Override
    public void onResponse(JSONArray array) {

        try {
            // Clearing first means each response replaces the list rather than adding to it.
            MainActivity.appList.clear();
            // The end-of-array check sits inside the loop, so the UI update runs once after the
            // last element. An empty array goes straight to the branch that hides both views.
            for (int i = 0; ; i++) {
                if (i >= array.length()) {
                    if (MainActivity.appList.size() > 0) {
                        activity.appsButton.setVisibility(View.VISIBLE);
                        // With entries present, the stored showOtherApps preference picks the
                        // expanded state (selected icon, visible container, adapter refreshed) or
                        // the collapsed one.
                        if (activity.prefs.getShowOtherApps()) {
                            activity.appsButton.setImageResource(R.drawable.ic_apps_big_selected);
                            activity.appsContainer.setVisibility(View.VISIBLE);
                            activity.appAdapter.notifyDataSetChanged();
                        } else {
                            activity.appsButton.setImageResource(R.drawable.ic_apps_big);
                            activity.appsContainer.setVisibility(View.GONE);
                        }
                    } else {
                        activity.appsContainer.setVisibility(View.GONE);
                        activity.appsButton.setVisibility(View.GONE);
                    }
                    break;
                }
                // getString throws JSONException if any of the five keys is missing, which ends
                // the whole parse in the catch block.
                JSONObject jsonObject = (JSONObject) array.get(i);
                AppInfo appInfo = new AppInfo();
                appInfo.setTitle(jsonObject.getString("title"));
                appInfo.setDescription(jsonObject.getString("description"));
                appInfo.setImage(jsonObject.getString("image"));
                appInfo.setPackageName(jsonObject.getString("package"));
                appInfo.setDenyCountry(jsonObject.getString("deny_country"));
                // An entry is kept only if all four text fields are non-empty and it is not this
                // app. When countryCode is non-empty, the entry is also dropped if deny_country
                // contains it.
                if (!appInfo.getTitle().equals("") && !appInfo.getDescription().equals("") && !appInfo.getPackageName().equals("") && !appInfo.getImage().equals("") && !activity.getApplicationContext().getPackageName().equalsIgnoreCase(appInfo.getPackageName()) && (this.countryCode == null || this.countryCode.equalsIgnoreCase("") || appInfo.getDenyCountry() == null || appInfo.getDenyCountry().equalsIgnoreCase("") || !appInfo.getDenyCountry().contains(this.countryCode))) {
                    MainActivity.appList.add(appInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.appsContainer.setVisibility(View.GONE);
        }
    }
}
