package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.AdStandIn;

/**
 * Stand-in for the vivo ad SDK's splash ad: a view naming the ad covers the activity for
 * AdStandIn.PLAY_MILLIS, then goes and reports its dismissal; tapping it clicks the ad.
 */
public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        AdStandIn.load(params.positionId, error -> listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, error)), () -> {
            TextView splash = new TextView(activity);
            splash.setText("vivo splash " + params.positionId + "\n" + params.title + "\n" + params.desc);
            splash.setGravity(Gravity.CENTER);
            splash.setBackgroundColor(0xFF3F51B5);
            splash.setTextColor(0xFFFFFFFF);
            splash.setOnClickListener(v -> listener.onADClicked());
            activity.addContentView(splash, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            AdStandIn.post(() -> {
                ((ViewGroup) splash.getParent()).removeView(splash);
                listener.onADDismissed();
            }, AdStandIn.PLAY_MILLIS);
        });
    }
}
