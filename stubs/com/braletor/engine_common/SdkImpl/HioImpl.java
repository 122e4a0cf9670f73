package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the Hio analytics SDK: a singleton whose calls log what they were given.
 */
public class HioImpl extends SdkStandIn {
    private static final HioImpl instance = new HioImpl();

    public static HioImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }
}
