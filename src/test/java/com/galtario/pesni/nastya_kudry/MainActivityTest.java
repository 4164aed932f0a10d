package com.galtario.pesni.nastya_kudry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galtario.pesni.nastya_kudry.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The main screen as the splash's start tap opens it. */
    static MainActivity openMain() {
        SplashActivity splash = SplashActivityTest.launch();
        idle(AppConfig.splashDuration);
        splash.findViewById(R.id.ibStart).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(0);
        return main;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(MainActivity main, int position) {
        main.songRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Gives each song its duration, in song order. */
    static void songsLast(int... durations) {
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

    @Test
    public void tapPlaysTheSong() {
        MainActivity main = openMain();
        songsLast(180000, 180000, 180000);
        tap(main, 1);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals("Song 2", main.titleText.getText().toString());
        assertEquals(View.VISIBLE, main.playbackIndicator.getVisibility());
        assertEquals(View.VISIBLE, main.selectButton.getVisibility());
        assertEquals(180000, main.seekBar.getMax());
        assertEquals(1, main.prefs.getLastAudio());
        assertTrue(MainActivity.songList.get(1).isPlaying());
    }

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

    @Test
    public void autoplayPlaysTheNextSongAndStopsAfterTheLast() {
        MainActivity main = openMain();
        songsLast(5000, 5000, 5000);
        main.autoPlayButton.performClick();
        tap(main, 1);
        idle(6000);
        assertSame(MainActivity.songList.get(2), MainActivity.currentSong);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals("Song 3", main.titleText.getText().toString());
        assertEquals(2, main.prefs.getLastAudio());
        assertFalse(MainActivity.songList.get(1).isPlaying());
        idle(6000);
        assertNull(MainActivity.currentSong);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(main.getString(R.string.label_main), main.titleText.getText().toString());
        assertEquals(0, main.seekBar.getProgress());
    }

    @Test
    public void withoutAutoplayCompletionStops() {
        MainActivity main = openMain();
        songsLast(5000, 5000, 5000);
        tap(main, 0);
        idle(6000);
        assertNull(MainActivity.currentSong);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(View.GONE, main.playbackIndicator.getVisibility());
        assertEquals(View.GONE, main.selectButton.getVisibility());
    }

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

    @Test
    public void bufferingShowsAsSecondaryProgress() {
        MainActivity main = openMain();
        songsLast(180000, 180000, 180000);
        tap(main, 0);
        MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(main.mediaPlayer, "mOnBufferingUpdateListener");
        listener.onBufferingUpdate(main.mediaPlayer, 40);
        assertEquals(40, main.seekBar.getSecondaryProgress());
    }
}
