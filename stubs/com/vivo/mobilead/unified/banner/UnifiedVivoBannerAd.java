package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.manager.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's unified banner: a plain view naming the ad, handed to the
 * listener when ready; it reports its show when attached and its click when tapped.
 */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(params.positionId, error -> listener.onAdFailed(new VivoAdError(AdStandIn.ERROR_CODE, error)), () -> {
            TextView banner = new TextView(activity);
            banner.setText("vivo banner " + params.positionId);
            banner.setBackgroundColor(0xFF1976D2);
            banner.setTextColor(0xFFFFFFFF);
            banner.setPadding(16, 24, 16, 24);
            banner.setOnClickListener(v -> listener.onAdClick());
            banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(banner);
        });
    }
}
