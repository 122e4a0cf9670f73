package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.AdStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's float icon: a small view at (x, y) over the activity, whose
 * label clicks the ad and whose "x" closes it.
 */
public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(params.positionId, error -> listener.onAdFailed(new VivoAdError(AdStandIn.ERROR_CODE, error)),
                listener::onAdReady);
    }

    public void showAd(Activity activity, int x, int y) {
        destroy();
        LinearLayout icon = new LinearLayout(activity);
        icon.setBackgroundColor(0xFFFFC107);
        TextView label = new TextView(activity);
        label.setText("vivo icon");
        label.setOnClickListener(v -> listener.onAdClick());
        TextView close = new TextView(activity);
        close.setText("  x");
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClose();
        });
        icon.addView(label);
        icon.addView(close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        activity.addContentView(icon, lp);
        iconView = icon;
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
