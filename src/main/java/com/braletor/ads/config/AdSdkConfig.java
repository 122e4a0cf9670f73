/*
 * Static forwarders to the settings singleton. get returns null for a missing key, and for every
 * key until init has read the file.
 */
package com.braletor.ads.config;

import android.content.Context;

/**
 * Static access to the ad settings of com.braletor.utils.AdSdkConfig.
 */
public class AdSdkConfig {
    public static void init(Context context) {
        com.braletor.utils.AdSdkConfig.getInstance().init(context);
    }

    public static String get(String key) {
        return com.braletor.utils.AdSdkConfig.getInstance().get(key);
    }
}
