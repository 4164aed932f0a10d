/*
 * Runs the splash screen. It sets a full-screen gradient layout, starts the ads SDK when
 * configured, loads an interstitial and a bottom banner, and starts a SplashCountdownTimer whose
 * finish attaches this activity as the start button's listener. onClick then routes three buttons:
 * start opens MainActivity and finishes this screen, send shows a dialog, and legal reopens the
 * consent form. Every ad request adds the npa extra when ConsentInformation's d() is true and the
 * status is NON_PERSONALIZED. The banner and the timer follow the activity lifecycle in onPause,
 * onResume and onDestroy.
 */
package com.galtario.pesni.nastya_kudry;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.galtario.pesni.nastya_kudry.config.AppConfig;
import com.galtario.pesni.nastya_kudry.prefs.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private AppPreferences prefs;
    private AdView bannerAdView;
    private RelativeLayout containerLayout;
    private ImageButton sendButton, legalButton;
    ImageButton startButton;
    TextView copyrightText;
    private InterstitialAd interstitialAd;
    private SplashCountdownTimer splashTimer;
    /**
     * Kept in a field so ConsentFormCallback can reach the form after it is built.
     */
    ConsentForm consentForm;

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Scales only the alpha channel of a packed ARGB color. Example: alpha 200 with
     * backgroundAlpha 0.5 gives Math.round(100.0) = 100, while red, green and blue stay the same.
     */
    public static int withAlpha(int color, float backgroundAlpha) {
        return Color.argb(Math.round(Color.alpha(color) * backgroundAlpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Inflates the custom toast layout, puts the message in it and shows it centered for the long
     * duration.
     */
    private void showToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, findViewById(R.id.customToast));
        TextView text = layout.findViewById(R.id.tvToast);
        text.setText(msg);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Builds a new consent form on each call, with the configured privacy URL and a
     * ConsentFormCallback, then calls a() on it. A malformed URL is only printed, and the builder
     * then receives null.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(AppConfig.privacyPolicyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormCallback(this))
                .c()
                .b()
                .a();
        consentForm.a();
    }

    /**
     * Fills the view with a bottom-to-top gradient of the color at full, 0.9 and 0.7 of its alpha,
     * so the top is the most transparent. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    public void setGradientBackground(View view, String color) {
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[]
                {Color.parseColor(color), withAlpha(Color.parseColor(color), 0.9f), withAlpha(Color.parseColor(color), 0.7f)});
        gd.setCornerRadius(0f);
        view.setBackground(gd);
    }

    @Override
    public void onClick(View view) {
        // Start can only be clicked after the countdown ends, because only
        // SplashCountdownTimer.onFinish attaches this listener to startButton.
        if (view == startButton) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish();
            if (prefs.getTotalItemClickInSplash() % 1 == 0) {
                if (interstitialAd != null) {
                    if (interstitialAd.b())
                        interstitialAd.c();
                }
            }
            // The click counter is kept in preferences and grows by one on every start press.
            prefs.setTotalItemClickInSplash(prefs.getTotalItemClickInSplash() + 1);
        } else if (view == sendButton) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable by Back or by tapping outside, so the dialog closes only through its
            // buttons' listeners.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);

            Button cancelButton = dialog.findViewById(R.id.btnExit);
            Button confirmButton = dialog.findViewById(R.id.btnConfirm);
            cancelButton.setOnClickListener(new SplashDismissListener(this, dialog));
            confirmButton.setOnClickListener(new SendConfirmListener(this, dialog));
            // Skips showing the dialog when the activity is already finishing.
            if (!SplashActivity.this.isFinishing()) {
                //show dialog
                dialog.show();
            }
        } else if (view == legalButton) {
            // The form is offered only when ConsentInformation's d() returns true; otherwise a
            // toast with the gdpr_error text appears.
            if (ConsentInformation.getInstance(SplashActivity.this).d()) {
                showConsentForm();
            } else {
                showToast(getString(R.string.gdpr_error));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why the window setup runs
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The ads SDK is initialized only when ads are enabled and an app id is configured.
        if (AppConfig.adsEnabled && !AppConfig.admobAppId.equals("")) {
            MobileAds.initialize(getApplicationContext(), AppConfig.admobAppId);
        }
        prefs = new AppPreferences(this);
        copyrightText = findViewById(R.id.tvCopyright);
        containerLayout = findViewById(R.id.containerSplash);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);
        // The gradient color comes from the stored app color preference.
        setGradientBackground(containerLayout, prefs.getAppColor());
        legalButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Each ad unit is set up only when its id is non-empty, so either ad can be turned off on
        // its own.
        if (AppConfig.adsEnabled) {
            if (!AppConfig.interstitialAdUnitId.equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
                AdRequest adRequest = null;
                if (ConsentInformation.getInstance(this).d() && ConsentInformation.getInstance(this).a() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest=new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();
                } else {
                    adRequest=new AdRequest.Builder().a();
                }
                interstitialAd.loadAd(adRequest);
            }
            if (!AppConfig.bannerAdUnitId.equals("")) {
                // The banner view is created in code and added to the bottom container;
                // SplashBannerAdListener then hides or shows that container from ad callbacks.
                final RelativeLayout containerBottom = findViewById(R.id.containerAdsBottom);
                bannerAdView = new AdView(SplashActivity.this);
                bannerAdView.setAdUnitId(AppConfig.bannerAdUnitId);
                bannerAdView.setAdSize(AdSize.a);
                containerBottom.addView(bannerAdView);
                AdRequest adRequest = null;
                if (ConsentInformation.getInstance(this).d() && ConsentInformation.getInstance(this).a() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest=new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).a();

                } else {
                    adRequest=new AdRequest.Builder().a();
                }
                bannerAdView.loadAd(adRequest);
                bannerAdView.setAdListener(new SplashBannerAdListener(SplashActivity.this, containerBottom));
            }

        }
        splashTimer = new SplashCountdownTimer(SplashActivity.this, AppConfig.splashDuration, 1000);
        splashTimer.start();
        // check GDPR consent form
        if (ConsentInformation.getInstance(SplashActivity.this).d() && ConsentInformation.getInstance(SplashActivity.this).a() == ConsentStatus.UNKNOWN) {
            // The form opens by itself only when d() is true and the status is UNKNOWN; any other
            // status skips it.
            showConsentForm();
        }

    }

    @Override
    protected void onDestroy() {
        // Ad view lifecycle calls follow the activity: pause before super.onPause, resume after
        // super.onResume, release before super.onDestroy. The countdown stops with the screen.
        if (bannerAdView != null)
            bannerAdView.a();
        // Cancelling keeps onFinish from setting text and a listener on views of an activity that
        // is being destroyed.
        splashTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // bannerAdView is null when ads are off or the banner id is empty, hence the null checks
        // here and in onResume and onDestroy.
        if (bannerAdView != null)
            bannerAdView.b();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null)
            bannerAdView.c();
    }
}
