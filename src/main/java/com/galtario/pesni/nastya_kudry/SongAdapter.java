/*
 * Shows the static MainActivity.songList as one TextView row per song, reading the list at bind
 * time. Each row's background follows its Song's playing flag, so MainActivity must notify the
 * adapter after changing flags. A row tap passes the row's current position to
 * MainActivity.onSongClick.
 */
package com.galtario.pesni.nastya_kudry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtario.pesni.nastya_kudry.model.Song;

/**
 * Lists MainActivity.songList, one title a row, the playing song marked by its background.
 */
class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {
    final MainActivity activity;

    SongAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = MainActivity.songList.get(position);
        holder.titleText.setText(song.getTitle());
        holder.titleText.setBackgroundResource(song.isPlaying() ? R.color.song_playing_bg : R.color.song_bg);
    }

    @Override
    public int getItemCount() {
        return MainActivity.songList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleText;

        ViewHolder(View view) {
            super(view);
            // The item layout's root must itself be a TextView, or this cast fails.
            titleText = (TextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it stays right after the list changes.
            activity.onSongClick(getAdapterPosition());
        }
    }
}
