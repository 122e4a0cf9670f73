package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the share service: a singleton whose calls log what they were given.
 */
public class ShareImpl extends SdkStandIn {
    private static final ShareImpl instance = new ShareImpl();

    public static ShareImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }
}
