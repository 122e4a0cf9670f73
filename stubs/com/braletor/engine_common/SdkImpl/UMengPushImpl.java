package com.braletor.engine_common.SdkImpl;

import android.app.Application;

/**
 * Stand-in for the wrapper of the UMeng push service: a singleton whose calls log what they were given.
 */
public class UMengPushImpl extends SdkStandIn {
    private static final UMengPushImpl instance = new UMengPushImpl();

    public static UMengPushImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }

    public void onCreate() {
        log("onCreate");
    }
}
