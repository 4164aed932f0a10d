/*
 * Robolectric tests that drive the main screen as a user would. Each test opens the screen through
 * the splash screen's start tap, registers song durations with ShadowMediaPlayer, taps rows, and
 * advances the main looper clock so progress ticks and song completion run. The other-apps tests
 * serve a temporary apps.json through StaticServer at AppConfig's address and poll until Volley's
 * responses reach the main thread. Static state in MainActivity carries between activities, so the
 * @Before method clears it, and the server is stopped after each test that started one.
 */
package com.galtario.pesni.nastya_kudry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.pesni.nastya_kudry.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.StaticServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The main screen as the splash's start tap opens it. */
    static MainActivity openMain() {
        SplashActivity splash = SplashActivityTest.launch();
        // Start taps are ignored until the countdown ends, so the clock is advanced past it first.
        idle(AppConfig.splashDuration);
        splash.findViewById(R.id.ibStart).performClick();
        // Robolectric records the started intent without launching it, so the main activity is
        // built from that intent here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs the tasks posted during setup.
        idle(0);
        return main;
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs each task due by then; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(MainActivity main, int position) {
        // Only rows that are laid out have a view holder; any other position gives null here.
        main.songRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Gives each song its duration, in song order. */
    static void songsLast(int... durations) {
        // Each song URL gets a MediaInfo with its duration and zero prepare delay. Call this
        // before tapping, since playCurrentSong sets the URL as the data source. Songs beyond the
        // given durations stay unregistered.
        for (int i = 0; i < durations.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MainActivity.songList.get(i).getUrl()),
                    new ShadowMediaPlayer.MediaInfo(durations[i], 0));
        }
    }

    @Before
    public void noSongPlaying() {
        MainActivity.currentSong = null;
        MainActivity.autoPlay = false;
    }

    /**
     * Song 2 is index 1, and the seek bar maximum equals the registered 180000 ms duration.
     */
    @Test
    public void tapPlaysTheSong() {
        MainActivity main = openMain();
        songsLast(180000, 180000, 180000);
        tap(main, 1);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals("Song 2", main.titleText.getText().toString());
        assertEquals(View.VISIBLE, main.playbackIndicator.getVisibility());
        assertEquals(180000, main.seekBar.getMax());
        assertEquals(1, main.prefs.getLastAudio());
        assertTrue(MainActivity.songList.get(1).isPlaying());
    }

    /**
     * 65000 ms is 1 min 5 s, shown as 01:05 without hours. The two-hour second song then reaches
     * 3665000 ms, which shows its hours as 01:01:05.
     */
    @Test
    public void progressShowsMinutesThenHours() {
        MainActivity main = openMain();
        songsLast(180000, 2 * 3600000, 180000);
        tap(main, 0);
        idle(65000);
        assertEquals("01:05", main.timeText.getText().toString());
        assertEquals(65, main.seekBar.getProgress() / 1000);
        tap(main, 1);
        idle(3665000);
        assertEquals("01:01:05", main.timeText.getText().toString());
    }

    /**
     * Songs last 5000 ms, so each 6000 ms of idling passes a song's end. With autoplay off, the
     * end clears the song. With autoplay on, song 2's end starts song 3 and saves index 2, and the
     * last song's end stops playback and resets the bar.
     */
    @Test
    public void completionStopsOrAutoplaysTheNextSongUntilTheLast() {
        MainActivity main = openMain();
        songsLast(5000, 5000, 5000);
        tap(main, 0);
        idle(6000);
        assertNull(MainActivity.currentSong);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(View.GONE, main.playbackIndicator.getVisibility());

        main.autoPlayButton.performClick();
        tap(main, 1);
        idle(6000);
        assertSame(MainActivity.songList.get(2), MainActivity.currentSong);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals("Song 3", main.titleText.getText().toString());
        assertEquals(2, main.prefs.getLastAudio());
        idle(6000);
        assertNull(MainActivity.currentSong);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(main.getString(R.string.label_main), main.titleText.getText().toString());
        assertEquals(0, main.seekBar.getProgress());
    }

    /**
     * Turning autoplay on hides the select button, and turning it off shows it again while a song
     * is current. Each select tap flips the flag and the button colour.
     */
    @Test
    public void autoplayAndSelectButtonsToggle() {
        MainActivity main = openMain();
        songsLast(180000, 180000, 180000);
        tap(main, 0);
        main.autoPlayButton.performClick();
        assertTrue(MainActivity.autoPlay);
        assertEquals(View.GONE, main.selectButton.getVisibility());
        main.autoPlayButton.performClick();
        assertFalse(MainActivity.autoPlay);
        assertEquals(View.VISIBLE, main.selectButton.getVisibility());

        main.selectButton.performClick();
        assertTrue(MainActivity.currentSong.isSelected());
        assertEquals(ContextCompat.getColor(main, R.color.player_btn_selected_bg), ((ColorDrawable) main.selectButton.getBackground()).getColor());
        main.selectButton.performClick();
        assertFalse(MainActivity.currentSong.isSelected());
        assertEquals(ContextCompat.getColor(main, R.color.player_btn_bg), ((ColorDrawable) main.selectButton.getBackground()).getColor());
    }

    /**
     * The listener is read from MediaPlayer's private field and called directly with 40 percent
     * buffered, which the seek bar shows as secondary progress 40.
     */
    @Test
    public void bufferingShowsAsSecondaryProgress() {
        MainActivity main = openMain();
        songsLast(180000, 180000, 180000);
        tap(main, 0);
        MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(main.mediaPlayer, "mOnBufferingUpdateListener");
        listener.onBufferingUpdate(main.mediaPlayer, 40);
        assertEquals(40, main.seekBar.getSecondaryProgress());
    }

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    /** Serves apps.json with these apps at AppConfig's address, then opens the main screen. */
    MainActivity openMainWithApps(String... apps) throws Exception {
        // Two apps a and b are written as [a,b] into a fresh folder for each call.
        Path folder = Files.createTempDirectory("www");
        Files.write(folder.resolve("apps.json"), ("[" + String.join(",", apps) + "]").getBytes());
        server = StaticServer.start(folder);
        return openMain();
    }

    static String app(String packageName, String description, String denyCountry) {
        // Every app has title T and an icon at serverUrl + icon.png; the JSON keys are package and
        // deny_country.
        return String.format("{\"title\":\"T\",\"description\":\"%s\",\"image\":\"%sicon.png\",\"package\":\"%s\",\"deny_country\":\"%s\"}",
                description, AppConfig.serverUrl, packageName, denyCountry);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about 5 seconds in all, idling the main looper
        // each time so Volley's main-thread delivery runs. The final assert fails if the condition
        // never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Of the four apps only com.example.kept survives. The others are this app's own package, one
     * with an empty description, and one whose deny list contains the default locale's country.
     * The hide tap is saved, so a second activity starts with the container hidden, refetches
     * without doubling the list, and shows the one row after its own tap.
     */
    @Test
    public void otherAppsAreFilteredShownAndToggled() throws Exception {
        MainActivity main = openMainWithApps(app("com.example.kept", "D", "XX"), app("com.galtario.pesni.nastya_kudry", "D", ""),
                app("com.example.empty", "", ""), app("com.example.denied", "D", "XX," + Locale.getDefault().getCountry()));
        RecyclerView apps = main.findViewById(R.id.rvApps);
        waitFor(() -> apps.getChildCount() == 1);
        assertEquals("com.example.kept", MainActivity.appList.get(0).getPackageName());
        assertEquals(View.VISIBLE, main.appsButton.getVisibility());
        main.appsButton.performClick();
        assertEquals(View.GONE, main.appsContainer.getVisibility());
        assertFalse(main.prefs.getShowOtherApps());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.appsButton.getVisibility() == View.VISIBLE);
        assertEquals(1, MainActivity.appList.size());
        assertEquals(View.GONE, again.appsContainer.getVisibility());
        again.appsButton.performClick();
        assertEquals(View.VISIBLE, again.appsContainer.getVisibility());
        assertTrue(again.prefs.getShowOtherApps());
        RecyclerView appsAgain = again.findViewById(R.id.rvApps);
        waitFor(() -> appsAgain.getChildCount() == 1);
    }

    /**
     * A JSON object with only a title, and then a stopped server, each end with the apps container
     * hidden.
     */
    @Test
    public void malformedOrFailedFetchHidesTheApps() throws Exception {
        MainActivity main = openMainWithApps("{\"title\":\"T\"}");
        waitFor(() -> main.appsContainer.getVisibility() == View.GONE);
        server.stop(0);
        server = null;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.appsContainer.getVisibility() == View.GONE);
    }

    static Dialog openAppDialog(RecyclerView apps) {
        apps.getChildAt(0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Three open taps cover the app's cases. First a market URI is started while unchecked starts
     * succeed. After checkActivities(true) the market intent has no handler, so the web store URL
     * is started once it resolves. With a launcher activity registered for the package, that
     * activity is started. Close then dismisses the dialog.
     */
    @Test
    public void appDialogOpensTheAppOrItsStorePageAndCloses() throws Exception {
        MainActivity main = openMainWithApps(app("com.example.kept", "D", ""));
        RecyclerView apps = main.findViewById(R.id.rvApps);
        waitFor(() -> apps.getChildCount() == 1);
        Dialog dialog = openAppDialog(apps);
        dialog.findViewById(R.id.btnOpen).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.kept", shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.kept"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        openAppDialog(apps).findViewById(R.id.btnOpen).performClick();
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());

        ComponentName launcher = new ComponentName("com.example.kept", "com.example.kept.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        openAppDialog(apps).findViewById(R.id.btnOpen).performClick();
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());

        dialog = openAppDialog(apps);
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
