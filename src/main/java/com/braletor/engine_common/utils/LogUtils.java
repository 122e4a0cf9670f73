/*
 * i always logs. d checks LogConfig on each call, so d lines are dropped until LogConfig.init
 * finds a debuggable app.
 */
package com.braletor.engine_common.utils;

import android.util.Log;

/**
 * The app's log, under the tag LogUtils; d lines only where LogConfig allows them.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        if (LogConfig.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
