/*
 * A singleton over one assets file. The static init loads it once per process, and getKey returns
 * the same as get: null when the key is missing or the file is unread.
 */
package com.braletor.engine_common.utils;

import android.content.Context;

/**
 * The SDK settings (assets/sdk_config.properties).
 */
public class SdkConfig extends AssetConfig {
    private static final SdkConfig instance = new SdkConfig();

    private SdkConfig() {
        super("sdk_config.properties");
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.load(context);
    }

    public String getKey(String key) {
        return getProperty(key);
    }
}
