package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the O7 game SDK: a singleton whose calls log what they were given.
 */
public class O7SdkImpl extends SdkStandIn {
    private static final O7SdkImpl instance = new O7SdkImpl();

    public static O7SdkImpl getInstance() {
        return instance;
    }

    public void initApplication(Application application, boolean debug, String channel) {
        log("initApplication", application, debug, channel);
    }
}
