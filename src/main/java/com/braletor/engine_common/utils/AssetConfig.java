/*
 * Each subclass names an assets file. load reads it once, as UTF-8 key=value lines, into this
 * Properties, and get returns null for a missing key.
 */
package com.braletor.engine_common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Settings read from a key=value file in the app's assets, loaded once per process.
 */
public class AssetConfig extends Properties {
    private final String fileName;
    private boolean loaded;

    protected AssetConfig(String fileName) {
        this.fileName = fileName;
    }

    protected synchronized void load(Context context) {
        // loaded is set only after a successful read. A missing or unreadable file is logged and
        // read again on the next load, and the settings stay empty until then.
        if (loaded) {
            return;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            load(new InputStreamReader(in, "UTF-8"));
            loaded = true;
        } catch (IOException e) {
            LogUtils.i("settings " + fileName + " not read: " + e);
        }
    }

    public String get(String key) {
        return getProperty(key);
    }
}
