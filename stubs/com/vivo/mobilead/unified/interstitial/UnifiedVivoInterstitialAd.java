package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.manager.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's unified interstitial: an image or a full-screen video, each a
 * dialog naming the ad; the video plays to its end AdStandIn.PLAY_MILLIS after it shows.
 */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdStandIn.load(params.positionId, error -> listener.onAdFailed(new VivoAdError(AdStandIn.ERROR_CODE, error)),
                () -> listener.onAdReady(true));
    }

    /**
     * Loading a video here is the same as loading an image and fetches no video, unlike the real
     * SDK.
     */
    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        AdStandIn.show(activity, "vivo interstitial " + params.positionId, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
    }

    public void showVideoAd(Activity activity) {
        // An ad loaded as an image has no media listener and shows as an image.
        if (mediaListener == null) {
            showAd();
            return;
        }
        // A finishing activity can hold no video.
        if (activity.isFinishing()) {
            mediaListener.onVideoError(new VivoAdError(AdStandIn.ERROR_CODE, "activity is finishing"));
            return;
        }
        Dialog dialog = AdStandIn.show(activity, "vivo video " + params.positionId, listener::onAdClick, listener::onAdClose);
        listener.onAdShow();
        mediaListener.onVideoStart();
        mediaListener.onVideoPlay();
        AdStandIn.post(() -> {
            if (dialog.isShowing()) {
                mediaListener.onVideoCompletion();
            }
        }, AdStandIn.PLAY_MILLIS);
    }
}
