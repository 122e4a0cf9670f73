package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the GDT ad SDK: a singleton whose calls log what they were given.
 */
public class GdtImpl extends SdkStandIn {
    private static final GdtImpl instance = new GdtImpl();

    public static GdtImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }
}
