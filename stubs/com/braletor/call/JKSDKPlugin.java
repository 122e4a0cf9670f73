package com.braletor.call;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the engine bridge that the Application forwards its start to: logs each call.
 */
public class JKSDKPlugin {
    public void attachBaseContext(Application application) {
        Log.i("SdkStandIn", "JKSDKPlugin.attachBaseContext " + application);
    }

    public void onApplicationCreate(Application application) {
        Log.i("SdkStandIn", "JKSDKPlugin.onApplicationCreate " + application);
    }
}
