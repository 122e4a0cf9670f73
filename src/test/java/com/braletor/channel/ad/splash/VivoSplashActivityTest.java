/*
 * Drives the splash activity with the main looper's clock moved by hand. Each test builds it, runs
 * the tasks due now with idleFor(0), then lets time pass, clicks or pauses and resumes. It checks
 * the splash event stored in preferences, the ad view added on top of the content, and the moment
 * the game is started and the splash finishes. Some tests blank an ad id in the settings object
 * first, and the @After method puts both ids back.
 */
package com.braletor.channel.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletor.ads.R;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.ads.util.SharedPreferencesUtils;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashActivityTest {
    /**
     * Tests write blank ids into this object to take the no-ad paths.
     */
    private final Properties settings = com.braletor.utils.AdSdkConfig.getInstance();
    /**
     * Both ids are read when the test object is built, before any test blanks them, so
     * restoreSettings has the values to put back.
     */
    private final String appId = AdSdkConfig.get("platform_ad_app_id");
    private final String splashId = AdSdkConfig.get("platform_ad_splash_id");

    @After
    public void restoreSettings() {
        settings.setProperty("platform_ad_app_id", appId);
        settings.setProperty("platform_ad_splash_id", splashId);
        // Sets the ad manager up again with the saved app id, so a test that ran with a blank id
        // does not decide the next test's start.
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), appId);
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due by then; idleFor(0)
     * runs only what is already due, such as work posted from onCreate or onResume.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the splash has opened the game and finished. */
    private static boolean wentOn(ActivityController<VivoSplashActivity> splash) {
        // getNextStartedActivity removes the intent it returns, so a second call after a true
        // result gives false unless another activity was started.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        boolean game = next != null && next.getComponent().getClassName().equals("com.braletor.activity.MainActivity");
        // Starting the game without finishing, or finishing without starting it, fails here, so
        // every true or false result also proves the splash's finishing state.
        assertEquals(game, splash.get().isFinishing());
        return game;
    }

    private static String splashEvent() {
        return SharedPreferencesUtils.getSpString(RuntimeEnvironment.getApplication(), "o7_ads_splash_event");
    }

    @Test
    public void splashAdShowsThenOpensTheGame() {
        ActivityController<VivoSplashActivity> splash = Robolectric.buildActivity(VivoSplashActivity.class).setup();
        idleFor(0);
        assertEquals("splash-shown", splashEvent());
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The ad is the last child added to the content view, and its text carries the splash id,
        // which proves the configured id was used.
        TextView ad = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(ad.getText().toString().contains(splashId));
        // At time 0 the ad is up and the game is not started; after 3000 ms the splash goes on by
        // itself.
        assertFalse(wentOn(splash));
        idleFor(3000);
        assertTrue(wentOn(splash));
    }

    @Test
    public void noSplashAdOpensTheGameAtOnce() {
        // A blank splash id makes the activity record the failed event and go on within the first
        // idle, with no wait.
        settings.setProperty("platform_ad_splash_id", "");
        ActivityController<VivoSplashActivity> splash = Robolectric.buildActivity(VivoSplashActivity.class).setup();
        idleFor(0);
        assertEquals("splash-shown-failed", splashEvent());
        assertTrue(wentOn(splash));
    }

    @Test
    public void clickedSplashGoesOnWhenTheUserComesBack() {
        ActivityController<VivoSplashActivity> splash = Robolectric.buildActivity(VivoSplashActivity.class).setup();
        idleFor(0);
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // Clicking the ad and then pausing stands for the user leaving the app; 4000 ms passes,
        // more than the 3000 ms after which an unclicked splash goes on, yet nothing starts.
        content.getChildAt(content.getChildCount() - 1).performClick();
        splash.pause();
        idleFor(4000);
        assertFalse(wentOn(splash));
        splash.resume();
        // No idle is run after resume, so going on happens during resume itself.
        assertTrue(wentOn(splash));
    }

    private ActivityController<VivoSplashActivity> nativeSplash() {
        // Written before setup so the activity finds the native-first flag and the native id when
        // it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("jinke_ads", 0).edit()
                .putBoolean("showNativeSplashFirst", true).putString("nativeSplashId", "native-splash").commit();
        ActivityController<VivoSplashActivity> splash = Robolectric.buildActivity(VivoSplashActivity.class).setup();
        idleFor(0);
        return splash;
    }

    @Test
    public void nativeSplashCoversTheWindowAndCountsDown() {
        ActivityController<VivoSplashActivity> splash = nativeSplash();
        // The skip button is looked up from the decor view, not from the content view, because the
        // native splash covers the whole window.
        TextView skip = splash.get().getWindow().getDecorView().findViewById(R.id.native_ad_big_image_splash_skip_btn);
        // The label starts at a count of 5, matching the 5000 ms after which the splash goes on:
        // 4000 ms is not enough, and 1000 ms more is.
        assertEquals("跳过   5", skip.getText().toString());
        idleFor(4000);
        assertFalse(wentOn(splash));
        idleFor(1000);
        assertTrue(wentOn(splash));
    }

    @Test
    public void nativeSplashSkip() {
        ActivityController<VivoSplashActivity> splash = nativeSplash();
        splash.get().getWindow().getDecorView().findViewById(R.id.native_ad_big_image_splash_skip_btn).performClick();
        // A click on skip goes on at once, without any idle.
        assertTrue(wentOn(splash));
    }

    @Test
    public void noNativeSplashAdOpensTheGameAtOnce() {
        // With a blank app id the native splash is not shown, even though it was asked for first,
        // and the game is opened in the first idle.
        settings.setProperty("platform_ad_app_id", "");
        ActivityController<VivoSplashActivity> splash = nativeSplash();
        assertTrue(wentOn(splash));
    }
}
