/*
 * Shows how much of the stream is buffered by writing the media player's buffering percentage into
 * the seek bar's secondary progress.
 */
package com.galtario.pesni.nastya_kudry;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final MainActivity activity;

    BufferingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
       activity.seekBar.setSecondaryProgress(percent);
    }
}
