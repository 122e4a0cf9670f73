/*
 * A singleton created when the class loads. init reads the file on its first successful call and
 * later calls do nothing, so the static wrapper can call it freely.
 */
package com.braletor.utils;

import android.content.Context;

import com.braletor.engine_common.utils.AssetConfig;

/**
 * The ad settings (assets/ad_sdk_config.properties); com.braletor.ads.config.AdSdkConfig hands
 * on to this one.
 */
public class AdSdkConfig extends AssetConfig {
    private static final AdSdkConfig instance = new AdSdkConfig();

    private AdSdkConfig() {
        super("ad_sdk_config.properties");
    }

    public static AdSdkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        load(context);
    }
}
