/*
 * Checks that LogUtils prints debug lines only when the app was debuggable at the last
 * LogConfig.init, while info lines print even in a release app.
 */
package com.braletor.engine_common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {
    private static long logged(String msg) {
        // Counts lines under the tag LogUtils whose message is exactly msg, so a line logged twice
        // gives 2 and fails the asserts.
        return ShadowLog.getLogsForTag("LogUtils").stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Test
    public void debugLinesOnlyForADebuggableApp() {
        Application app = RuntimeEnvironment.getApplication();
        // LogConfig.init reads the flag when it is called. After the first init, "release d" is
        // dropped and "release i" is kept; after the flag is set and init runs again, "debug d" is
        // kept.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        LogConfig.init(app);
        LogUtils.d("release d");
        LogUtils.i("release i");
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LogConfig.init(app);
        LogUtils.d("debug d");
        assertEquals(0, logged("release d"));
        assertEquals(1, logged("release i"));
        assertEquals(1, logged("debug d"));
    }
}
