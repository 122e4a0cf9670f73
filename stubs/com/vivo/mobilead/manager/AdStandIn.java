package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for the vivo ad SDK (an ad service that cannot be had here): what its ads share. Loads
 * answer on the main looper, and a shown ad is a plain dialog naming it.
 */
public class AdStandIn {
    public static final int ERROR_CODE = 40001;
    /** How long a video plays before it counts as watched, and a splash ad stays up. */
    public static final long PLAY_MILLIS = 3000;
    static String appId;

    /** Why a load of this ad id fails, or null when it succeeds. */
    private static String loadError(String adId) {
        // A load here fails only for a missing app id or an empty ad id; the real SDK requests
        // each ad from its servers, so its loads can also fail for network or no-fill reasons.
        if (TextUtils.isEmpty(appId)) {
            return "vivo ad sdk is not initialised with an app id";
        }
        return TextUtils.isEmpty(adId) ? "ad position id is empty" : null;
    }

    /** Answers a load on the main looper: onError with the failure message, else onReady. */
    public static void load(String adId, Consumer<String> onError, Runnable onReady) {
        post(() -> {
            String error = loadError(adId);
            if (error != null) {
                onError.accept(error);
            } else {
                onReady.run();
            }
        }, 0);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Shows the ad as a dialog: tapping its text clicks the ad, dismissing it closes the ad. */
    public static Dialog show(Activity activity, String text, Runnable onClick, Runnable onClose) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(64, 64, 64, 64);
        view.setOnClickListener(v -> onClick.run());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
