package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.AdStandIn;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's interstitial by one id: a dialog naming the ad.
 */
public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(params.positionId, error -> listener.onAdFailed(new VivoAdError(AdStandIn.ERROR_CODE, error)),
                listener::onAdReady);
    }

    public void showAd() {
        AdStandIn.show(activity, "vivo interstitial " + params.positionId, listener::onAdClick, listener::onAdClosed);
        listener.onAdShow();
    }
}
