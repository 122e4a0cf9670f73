/*
 * A singleton over one assets file. init reads the file on its first successful call, and get
 * returns null before that or for a missing key.
 */
package com.braletor.utils;

import android.content.Context;

import com.braletor.engine_common.utils.AssetConfig;

/**
 * The tracking and app settings (assets/track_sdk_config.properties).
 */
public class TrackSdkConfig extends AssetConfig {
    private static final TrackSdkConfig instance = new TrackSdkConfig();

    private TrackSdkConfig() {
        super("track_sdk_config.properties");
    }

    public static TrackSdkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        load(context);
    }
}
