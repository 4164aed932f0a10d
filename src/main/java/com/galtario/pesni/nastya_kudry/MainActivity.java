/*
 * Runs the player screen. It builds the song list from string resources, plays a tapped song
 * through one shared MediaPlayer, and ticks a seek-bar update once a second on the main looper
 * while playback lasts. A Volley request fetches apps.json from AppConfig.serverUrl into the
 * other-apps list, and banner and interstitial ads load when AppConfig enables them. The song
 * list, the current song and the autoplay flag are static and shared with both adapters and the
 * listener classes, so they outlive a single activity instance. onSongClick sets currentSong
 * before playCurrentSong, which reads it.
 */
package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.galtario.pesni.nastya_kudry.config.AppConfig;
import com.galtario.pesni.nastya_kudry.model.AppInfo;
import com.galtario.pesni.nastya_kudry.model.Song;
import com.galtario.pesni.nastya_kudry.prefs.AppPreferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static lists survive activity recreation. songList is filled once and reused, and both
     * adapters read these lists directly.
     */
    static List<Song> songList = new ArrayList<>();
    static List<AppInfo> appList = new ArrayList<>();
    /**
     * Null until a song is tapped.
     */
    static Song currentSong;
    static boolean autoPlay;
    AppPreferences prefs;
    SeekBar seekBar;
    TextView titleText, timeText;
    View playbackIndicator, appsContainer;
    Button selectButton;
    ImageButton autoPlayButton, appsButton;
    RecyclerView songRecyclerView;
    SongAdapter songAdapter;
    AppAdapter appAdapter;
    /**
     * One player serves the whole activity; playCurrentSong resets it for each song and onDestroy
     * releases it.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();
    InterstitialAd interstitialAd;
    /**
     * Pads each time part to at least two digits, so 5 becomes 05.
     */
    final DecimalFormat timeFormat = new DecimalFormat("00");
    private AdView bannerAdView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A tick is posted by startProgressUpdates and re-posted by updateSeekBar while playback
     * lasts.
     */
    private final Runnable progressUpdate = new PlaybackProgressRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new AppPreferences(this);
        seekBar = findViewById(R.id.seekBar);
        titleText = findViewById(R.id.tvTitle);
        timeText = findViewById(R.id.tvTime);
        playbackIndicator = findViewById(R.id.pbPlaying);
        selectButton = findViewById(R.id.btnSelect);
        autoPlayButton = findViewById(R.id.ibAutoPlay);
        appsButton = findViewById(R.id.ibApps);
        appsContainer = findViewById(R.id.containerApps);
        songRecyclerView = findViewById(R.id.rvSongs);
        selectButton.setOnClickListener(this);
        autoPlayButton.setOnClickListener(this);
        appsButton.setOnClickListener(this);

        if (songList.isEmpty()) {
            String[] titles = getResources().getStringArray(R.array.song_titles);
            String[] files = getResources().getStringArray(R.array.song_files);
            for (int i = 0; i < titles.length; i++) {
                songList.add(new Song(titles[i], AppConfig.serverUrl + files[i]));
            }
        }
        songAdapter = new SongAdapter(this);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        songRecyclerView.setAdapter(songAdapter);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The cache returns no bitmap and stores nothing, so each icon bind issues a request
        // through the queue.
        appAdapter = new AppAdapter(this, new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        }));
        RecyclerView appRecyclerView = findViewById(R.id.rvApps);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        appRecyclerView.setAdapter(appAdapter);
        // The second argument is matched against each app's deny_country.
        requestQueue.add(new JsonArrayRequest(AppConfig.serverUrl + "apps.json",
                new AppListResponseListener(this, Locale.getDefault().getCountry()), new AppListErrorListener(this)));

        // An empty unit id turns off just that kind of ad.
        if (AppConfig.adsEnabled) {
            if (!AppConfig.interstitialAdUnitId.equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                interstitialAd.setAdListener(new InterstitialAdListener(this));
                interstitialAd.loadAd(newAdRequest());
            }
            if (!AppConfig.bannerAdUnitId.equals("")) {
                // The banner goes into the bottom container, and BannerAdListener is given that
                // same container.
                RelativeLayout containerBottom = findViewById(R.id.containerAdsBottom);
                bannerAdView = new AdView(this);
                bannerAdView.setAdUnitId(AppConfig.bannerAdUnitId);
                bannerAdView.setAdSize(AdSize.a);
                containerBottom.addView(bannerAdView);
                bannerAdView.loadAd(newAdRequest());
                bannerAdView.setAdListener(new BannerAdListener(this, containerBottom));
            }
        }
    }

    /**
     * Asks for non-personalised ads ("npa" = "1") when the stored consent status is
     * NON_PERSONALIZED, as the splash screen does.
     */
    private AdRequest newAdRequest() {
        if (ConsentInformation.getInstance(this).d() && ConsentInformation.getInstance(this).a() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();
        }
        return new AdRequest.Builder().a();
    }

    /**
     * Marks the tapped song as the only playing one, stores its index in prefs and starts it. It
     * then restarts the progress ticks and refreshes the player bar; the select button stays
     * hidden under autoplay.
     */
    void onSongClick(int position) {
        for (Song song : songList) {
            song.setPlaying(false);
        }
        currentSong = songList.get(position);
        currentSong.setPlaying(true);
        prefs.setLastAudio(position);
        playCurrentSong();
        startProgressUpdates();
        titleText.setText(currentSong.getTitle());
        playbackIndicator.setVisibility(View.VISIBLE);
        selectButton.setVisibility(autoPlay ? View.GONE : View.VISIBLE);
        showSelected();
        // Rebinds all rows so the previously playing row loses its highlight.
        songAdapter.notifyDataSetChanged();
        // The click count is checked before it is incremented, so counts 0, 3 and 6 reach the
        // interstitial, which are the 1st, 4th and 7th taps. The count lives in prefs, so it
        // carries across launches.
        if (prefs.getTotalItemClickInMain() % 3 == 0) {
            if (interstitialAd != null) {
                if (interstitialAd.b())
                    interstitialAd.c();
            }
        }
        prefs.setTotalItemClickInMain(prefs.getTotalItemClickInMain() + 1);
    }

    private void showSelected() {
        selectButton.setBackgroundColor(ContextCompat.getColor(this,
                currentSong.isSelected() ? R.color.player_btn_selected_bg : R.color.player_btn_bg));
    }

    /**
     * reset returns the player to idle so a new source can be set even mid-playback. prepare is
     * synchronous, so the duration is known when it sets the seek bar maximum in milliseconds. On
     * IOException the error is only printed and playback does not start.
     */
    void playCurrentSong() {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentSong.getUrl());
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            mediaPlayer.prepare();
            mediaPlayer.start();
            seekBar.setMax(mediaPlayer.getDuration());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void startProgressUpdates() {
        // Removing the runnable first keeps repeated starts from running two tick chains at once.
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    /** While playing, shows the position on the seek bar and asks for the next tick in a second. */
    void updateSeekBar() {
        // Once playback stops the chain ends, and only startProgressUpdates restarts it.
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(progressUpdate, 1000);
        }
    }

    /**
     * Whole hours; for example, 3665000 ms gives 1.
     */
    int getHours(int ms) {
        return ms / 3600000;
    }

    /**
     * Minutes within the hour: 3665000 / 60000 = 61, and 61 % 60 = 1.
     */
    int getMinutes(int ms) {
        return ms / 60000 % 60;
    }

    /**
     * Seconds within the minute: 3665000 / 1000 = 3665, and 3665 % 60 = 5.
     */
    int getSeconds(int ms) {
        return ms / 1000 % 60;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void showAppDialog(AppInfo appInfo) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app);
        ((TextView) dialog.findViewById(R.id.tvAppTitle)).setText(appInfo.getTitle());
        ((TextView) dialog.findViewById(R.id.tvAppDescription)).setText(appInfo.getDescription());
        // Both button listeners get the dialog, so each can dismiss it.
        dialog.findViewById(R.id.btnOpen).setOnClickListener(new InstallOrLaunchListener(this, dialog, appInfo));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new CloseDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The select button shows only with autoplay off and a current song.
        if (view == autoPlayButton) {
            autoPlay = !autoPlay;
            autoPlayButton.setImageResource(autoPlay ? R.drawable.ic_subscriptions_big_selected : R.drawable.ic_subscriptions_big);
            selectButton.setVisibility(autoPlay || currentSong == null ? View.GONE : View.VISIBLE);
        } else if (view == selectButton) {
            // Flips the current song's selected flag and recolours the button to match.
            currentSong.setSelected(!currentSong.isSelected());
            showSelected();
        } else if (view == appsButton) {
            // The container's current visibility decides the new state, which is saved in prefs.
            boolean show = appsContainer.getVisibility() != View.VISIBLE;
            prefs.setShowOtherApps(show);
            appsButton.setImageResource(show ? R.drawable.ic_apps_big_selected : R.drawable.ic_apps_big);
            appsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before release, so none calls into the released player.
        handler.removeCallbacks(progressUpdate);
        mediaPlayer.release();
        if (bannerAdView != null)
            bannerAdView.a();
        super.onDestroy();
    }
}
