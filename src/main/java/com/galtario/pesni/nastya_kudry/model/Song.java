/*
 * One song: a title and stream URL fixed at construction, plus playing and selected flags.
 * MainActivity changes these flags, and SongAdapter and the select button read them. MainActivity
 * clears every song's playing flag before setting one, so one song at a time is marked.
 */
package com.galtario.pesni.nastya_kudry.model;

public class Song {
    private final String title;
    private final String url;
    private boolean playing;
    private boolean selected;
    private int currentPosition;

    public Song(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
