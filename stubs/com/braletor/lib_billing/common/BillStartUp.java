package com.braletor.lib_billing.common;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the billing library's start (a billing service that cannot be had here): logs the
 * call and sells nothing.
 */
public class BillStartUp {
    public static void initApplication(Application application) {
        Log.i("SdkStandIn", "BillStartUp.initApplication " + application);
    }
}
