/*
 * Walks the chain of activities starting from the splash. Each round runs the due main-looper
 * tasks, presses the positive button of a showing AlertDialog, and moves the clock on 10 seconds.
 * It then drains every started intent and builds the activity named by the last one that has a
 * component. The walk stops in the first round that starts no such activity.
 */
package com.braletor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.braletor.channel.ad.splash.VivoSplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start (not a test; surefire's patterns skip it): run with
 * mvn -q test -Dtest=AppStart. It boots the Application from the manifest, launches the splash,
 * agrees where the consent dialog asks, lets the clock run and follows each started activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void log() {
        // Sends Log output to stdout, so SDK lines appear in order with the AppStart lines.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(VivoSplashActivity.class).setup().get();
        while (activity != null) {
            System.out.println("AppStart: showing " + activity.getClass().getName());
            // Runs the tasks already due, so a dialog shown from a posted task exists before the
            // check below.
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog may be one that was shown earlier and dismissed, hence the
            // isShowing check.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                System.out.println("AppStart: the user agrees to the consent dialog");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // Ten seconds is longer than the 3000 ms and 5000 ms waits the splash tests measure,
            // so timed moves on to the next activity have fired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent started = null;
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("AppStart: started " + next);
                // Intents without a component are printed but not followed. When several are
                // started, the last one with a component wins.
                started = next.getComponent() != null ? next : started;
            }
            // Passing the started intent lets the new activity read its extras. The previous
            // activity is left as it is.
            activity = started == null ? null : Robolectric.buildActivity(classOf(started), started).setup().get();
        }
        System.out.println("AppStart: no further activity started");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class must be on the test classpath; an unknown name stops the run with
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
