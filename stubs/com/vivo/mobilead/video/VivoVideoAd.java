package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.AdStandIn;

/**
 * Stand-in for the vivo ad SDK's reward video: the video is a dialog that counts as watched
 * AdStandIn.PLAY_MILLIS after it shows.
 */
public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private boolean completed;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(params.positionId, listener::onAdFailed, () -> {
            listener.onAdLoad();
            listener.onVideoCached();
        });
    }

    public void showAd(Activity activity) {
        completed = false;
        long start = SystemClock.uptimeMillis();
        Dialog dialog = AdStandIn.show(activity, "vivo reward video " + params.positionId, () -> { }, () -> {
            if (completed) {
                listener.onVideoCloseAfterComplete();
            } else {
                // The position is how many seconds of the video were played.
                listener.onVideoClose((int) ((SystemClock.uptimeMillis() - start) / 1000));
            }
        });
        listener.onVideoStart();
        // Completion and reward come from a fixed timer here, not from real playback; closing the
        // dialog before AdStandIn.PLAY_MILLIS gives no reward.
        AdStandIn.post(() -> {
            if (dialog.isShowing()) {
                completed = true;
                listener.onVideoCompletion();
                listener.onRewardVerify();
            }
        }, AdStandIn.PLAY_MILLIS);
    }
}
