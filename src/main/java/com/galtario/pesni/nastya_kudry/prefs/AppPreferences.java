/*
 * Stores and reads a few app settings (theme colour, last audio index, click counters, a
 * show-other-apps flag) in one private SharedPreferences file, with setters writing through a
 * single shared editor.
 */
package com.galtario.pesni.nastya_kudry.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.galtario.pesni.nastya_kudry.R;

public class AppPreferences {

    private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused by every setter, so each put is followed by its
     * own commit.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public AppPreferences(Context context) {

        prefs = context.getSharedPreferences("com.galtario.pesni.nastya_kudry", Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.context = context;

    }

    public String getAppColor() {
        // Falls back to the resource colour as lowercase ARGB hex, for example 0xFF2196F3 becomes
        // "#ff2196f3".
        return prefs.getString("COLOR_APP", "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.color_default)));
    }

    public void setLastAudio(int lastAudio) {
        editor.putInt("LAST_AUDIO", lastAudio);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public void setShowOtherApps(boolean showOtherApps) {
        editor.putBoolean("SHOW_OTHER_APPS", showOtherApps);
        editor.commit();
    }

    public int getLastAudio() {
        return prefs.getInt("LAST_AUDIO", 0);
    }

    public void setTotalItemClickInMain(int total) {
        editor.putInt("TOTAL_ITEM_CLICK_IN_MAIN", total);
        editor.commit();
    }

    public int getTotalItemClickInMain() {
        // Returns 3 until a value has been stored.
        return prefs.getInt("TOTAL_ITEM_CLICK_IN_MAIN", 3);
    }

    public void setTotalItemClickInSplash(int total) {
        editor.putInt("TOTAL_ITEM_CLICK_IN_SPLASH", total);
        editor.commit();
    }

    public int getTotalItemClickInSplash() {
        return prefs.getInt("TOTAL_ITEM_CLICK_IN_SPLASH", 0);
    }

    public boolean getShowOtherApps() {
        // Defaults to true when the flag was never set.
        return prefs.getBoolean("SHOW_OTHER_APPS", true);
    }

}
