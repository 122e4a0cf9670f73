package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdStandIn;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK's native ad request: answers with one NativeResponse.
 */
public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(params.positionId, error -> listener.onNoAD(new AdError(AdStandIn.ERROR_CODE, error)),
                () -> listener.onADLoaded(Collections.singletonList(new NativeResponse(activity, params.positionId, listener))));
    }
}
