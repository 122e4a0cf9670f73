package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the wrapper of the Kuaishou tracking SDK: a singleton whose calls log what they were given.
 */
public class KuaishouImpl extends SdkStandIn {
    private static final KuaishouImpl instance = new KuaishouImpl();

    public static KuaishouImpl getInstance() {
        return instance;
    }

    public void init(Application application) {
        log("init", application);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }
}
