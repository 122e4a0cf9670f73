package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the iQIYI ad tracking SDK: a singleton whose calls log what they were given.
 */
public class AiqiyiImpl extends SdkStandIn {
    private static final AiqiyiImpl instance = new AiqiyiImpl();

    public static AiqiyiImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }
}
