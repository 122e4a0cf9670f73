/*
 * Static and synchronized, so concurrent setUps run the SDK init once. The flag is set only after
 * init returns, so an init that throws is tried again on the next call.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Initialises the vivo ad SDK with the channel app id, once for all adapters.
 */
public class VivoInit {
    private static boolean inited = false;

    public static synchronized void init(Activity activity, String appId) {
        if (!inited) {
            // The SDK is given the application, not the activity.
            VivoAdManager.getInstance().init(activity.getApplication(), appId);
            inited = true;
        }
    }
}
