/*
 * Runnable that refreshes MainActivity's seek bar and elapsed-time text from the media player. The
 * time text and currentSong's stored position change only while a song and a player exist and more
 * than 999 ms remain. In the last second before the end, the displayed time stays as it was. It
 * does not repost itself, so how often it runs is up to whoever posts it.
 */
package com.galtario.pesni.nastya_kudry;

class PlaybackProgressRunnable implements Runnable {
    final MainActivity activity;

    PlaybackProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateSeekBar();
        if (MainActivity.currentSong != null && activity.mediaPlayer != null && activity.mediaPlayer.getCurrentPosition() < activity.mediaPlayer.getDuration() && activity.mediaPlayer.getDuration() - activity.mediaPlayer.getCurrentPosition() > 999) {
            MainActivity.currentSong.setCurrentPosition(activity.mediaPlayer.getCurrentPosition());
            // Tracks shorter than 3,600,000 ms (one hour) show minutes:seconds; longer ones add an
            // hours field in front, each part formatted through timeFormat.
            if (activity.mediaPlayer.getDuration() < 3600000) {
                activity.timeText.setText(String.format("%s:%s",
                        activity.timeFormat.format(activity.getMinutes(activity.mediaPlayer.getCurrentPosition())),
                        activity.timeFormat.format(activity.getSeconds(this.activity.mediaPlayer.getCurrentPosition()))));
            } else {
                activity.timeText.setText(String.format("%s:%s:%s",
                        activity.timeFormat.format(activity.getHours(this.activity.mediaPlayer.getCurrentPosition())),
                                activity.timeFormat.format(activity.getMinutes(this.activity.mediaPlayer.getCurrentPosition())), activity.timeFormat
                                .format(activity.getSeconds(this.activity.mediaPlayer.getCurrentPosition()))));
            }
        }
    }
}
