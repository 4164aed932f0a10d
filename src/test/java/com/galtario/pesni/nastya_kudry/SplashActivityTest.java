/*
 * Robolectric tests for the splash screen: the countdown that gates the start button, stopping the
 * countdown on leave, the send and consent dialogs, the empty banner area and the gradient colour
 * helpers. Each test builds a fresh activity through setup(), which runs it up to resumed.
 */
package com.galtario.pesni.nastya_kudry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtario.pesni.nastya_kudry.config.AppConfig;
import com.galtario.pesni.nastya_kudry.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * MainActivityTest also uses this to reach the main screen.
     */
    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * 3s is the splashDuration of 3000 ms in seconds. A start tap before the countdown ends starts
     * nothing. After it ends, the tap starts MainActivity, finishes the splash and counts one
     * click in prefs.
     */
    @Test
    public void countdownThenStartOpensMainScreen() {
        SplashActivity splash = launch();
        TextView copyright = splash.findViewById(R.id.tvCopyright);
        assertEquals("Nastya Kudry Songs 1.0 ( 3s )", copyright.getText().toString());
        splash.findViewById(R.id.ibStart).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.splashDuration));
        assertEquals("Nastya Kudry Songs 1.0 ( Ready )", copyright.getText().toString());
        splash.findViewById(R.id.ibStart).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, new AppPreferences(splash).getTotalItemClickInSplash());
    }

    /**
     * After destroy, idling the full duration leaves the text at its first value, so no countdown
     * tick ran.
     */
    @Test
    public void leavingBeforeTheCountdownEndsStopsIt() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView copyright = controller.get().findViewById(R.id.tvCopyright);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.splashDuration));
        assertEquals("Nastya Kudry Songs 1.0 ( 3s )", copyright.getText().toString());
    }

    /**
     * Exit only dismisses the dialog. Confirm dismisses it and starts a chooser whose wrapped
     * ACTION_SEND text ends with this package's store URL.
     */
    @Test
    public void sendDialogCancelsOrSharesTheStorePage() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.galtario.pesni.nastya_kudry"));
    }

    /**
     * A consent dialog shows on launch, and the legal button opens a new one whose message is the
     * privacy policy address.
     */
    @Test
    public void consentFormOpensAtStartAndFromTheLegalButton() {
        SplashActivity splash = launch();
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(atStart.isShowing());
        atStart.dismiss();
        splash.findViewById(R.id.ibLegal).performClick();
        AlertDialog fromLegal = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(atStart, fromLegal);
        assertTrue(fromLegal.isShowing());
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(fromLegal).getMessage().toString());
    }

    /**
     * Idling lets the ad request end without an ad, after which the bottom container is gone.
     */
    @Test
    public void bannerContainerHidesWhenNoAdFills() {
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash.findViewById(R.id.containerAdsBottom).getVisibility());
    }

    /**
     * The expected alphas are 255 times the fraction, rounded: 0.7 gives 178.5, stored as 179
     * (0xB3), and 0.9 gives 229.5, stored as 230 (0xE6). The gradient is the colour at full alpha,
     * then at 90 and 70 percent.
     */
    @Test
    public void gradientHasTheColourThenNinetyAndSeventyPercentAlpha() {
        assertEquals(Color.argb(179, 0x12, 0x34, 0x56), SplashActivity.withAlpha(Color.rgb(0x12, 0x34, 0x56), 0.7f));
        SplashActivity splash = launch();
        View view = new View(splash);
        splash.setGradientBackground(view, "#FF3F51B5");
        int[] colors = ((GradientDrawable) view.getBackground()).getColors();
        assertEquals(0xFF3F51B5, colors[0]);
        assertEquals(0xE63F51B5, colors[1]);
        assertEquals(0xB33F51B5, colors[2]);
    }
}
