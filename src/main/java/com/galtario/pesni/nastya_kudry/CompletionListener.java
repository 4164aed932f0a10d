/*
 * Handles the end of a track in MainActivity by resetting the player UI and clearing
 * MainActivity.currentSong. When autoPlay is on and a next index exists, it then starts the song
 * after prefs.getLastAudio(). The stored last-audio index links one track to the next, so it is
 * advanced before playCurrentSong runs. After the new track starts, every other song loses its
 * playing flag, and the list is refreshed and scrolled to the new index.
 */
package com.galtario.pesni.nastya_kudry;

import android.media.MediaPlayer;
import android.view.View;

import androidx.core.content.ContextCompat;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    CompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.seekBar.setProgress(0);
        this.activity.playbackIndicator.setVisibility(View.GONE);
        MainActivity.currentSong.setPlaying(false);
        this.activity.songAdapter.notifyDataSetChanged();
        this.activity.titleText.setText(this.activity.getString(R.string.label_main));
        this.activity.selectButton.setVisibility(View.GONE);
        // Cleared here so that if no next track starts, currentSong stays null.
        MainActivity.currentSong = null;
        // Bounds check: with lastAudio 4 and 5 songs, 4 + 1 < 5 fails, so playback stops after the
        // last song and does not wrap around.
        if (MainActivity.autoPlay && this.activity.prefs.getLastAudio() + 1 < MainActivity.songList.size()) {
            MainActivity.currentSong = MainActivity.songList.get(this.activity.prefs.getLastAudio() + 1);
            if (MainActivity.currentSong != null) {
                // Advancing the stored index first makes the scroll and the flag loop below use
                // the new track.
                this.activity.prefs.setLastAudio(this.activity.prefs.getLastAudio() + 1);
                this.activity.playCurrentSong();
                this.activity.selectButton.setVisibility(View.VISIBLE);
                MainActivity.currentSong.setPlaying(true);
                this.activity.titleText.setText(MainActivity.currentSong.getTitle());
                this.activity.startProgressUpdates();
                if (MainActivity.currentSong.isSelected()) {
                    this.activity.selectButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.player_btn_selected_bg));
                } else {
                    this.activity.selectButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.player_btn_bg));
                }
                // On this path autoPlay is true, so the select button ends up hidden and the
                // auto-play button shows its selected icon.
                if (MainActivity.autoPlay) {
                    this.activity.selectButton.setVisibility(View.GONE);
                    this.activity.autoPlayButton.setImageResource(R.drawable.ic_subscriptions_big_selected);
                } else {
                    this.activity.autoPlayButton.setImageResource(R.drawable.ic_subscriptions_big);
                }
                // The exit test is inside the loop. Indices other than lastAudio lose the playing
                // flag, and once past the end the adapter is refreshed and the list scrolled to
                // lastAudio.
                for (int i = 0; ; i++) {
                    if (i >= MainActivity.songList.size()) {
                        this.activity.songAdapter.notifyDataSetChanged();
                        this.activity.songRecyclerView.scrollToPosition(activity.prefs.getLastAudio());
                        break;
                    }
                    if (i != activity.prefs.getLastAudio()) {
                        MainActivity.songList.get(i).setPlaying(false);
                    }
                }
            }
        }
    }

}
