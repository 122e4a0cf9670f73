package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the TrackingIO analytics SDK: a singleton whose calls log what they were given.
 */
public class TrackingIoImpl extends SdkStandIn {
    private static final TrackingIoImpl instance = new TrackingIoImpl();

    public static TrackingIoImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }
}
