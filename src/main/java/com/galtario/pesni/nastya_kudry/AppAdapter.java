/*
 * Feeds the horizontal other-apps list. Each row shows an AppInfo's icon and title, read straight
 * from the static MainActivity.appList at bind time, so any change to that list needs an adapter
 * notification before the rows match it. Icons come through the ImageLoader handed in by
 * MainActivity. A row tap sends the AppInfo at that row's current position to
 * MainActivity.showAppDialog.
 */
package com.galtario.pesni.nastya_kudry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galtario.pesni.nastya_kudry.model.AppInfo;

/**
 * Lists MainActivity.appList, each app's icon loaded from its image address, and its title.
 */
class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    final MainActivity activity;
    final ImageLoader imageLoader;

    AppAdapter(MainActivity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo appInfo = MainActivity.appList.get(position);
        holder.iconImage.setImageUrl(appInfo.getImage(), imageLoader);
        holder.titleText.setText(appInfo.getTitle());
    }

    @Override
    public int getItemCount() {
        return MainActivity.appList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final NetworkImageView iconImage;
        final TextView titleText;

        ViewHolder(View view) {
            super(view);
            iconImage = view.findViewById(R.id.ivAppIcon);
            // This drawable shows while the icon is loading.
            iconImage.setDefaultImageResId(R.drawable.ic_apps_big);
            titleText = view.findViewById(R.id.tvAppTitle);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the lookup follows the row even after the list
            // has shifted.
            activity.showAppDialog(MainActivity.appList.get(getAdapterPosition()));
        }
    }
}
