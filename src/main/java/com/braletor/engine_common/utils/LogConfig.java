/*
 * debug is false until init runs. After that it follows the app's debuggable flag, which
 * LogUtils.d checks on every call.
 */
package com.braletor.engine_common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Turns LogUtils.d on for a debuggable app.
 */
public class LogConfig {
    private static boolean debug;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    static boolean isDebug() {
        return debug;
    }
}
