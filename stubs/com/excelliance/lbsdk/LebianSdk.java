package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the LeBian SDK: records that the privacy check was passed and answers whether it
 * is recorded.
 */
public class LebianSdk {
    private static boolean privacyChecked;

    public static boolean setPrivacyChecked(Application application, Context context) {
        privacyChecked = true;
        Log.i("SdkStandIn", "LebianSdk.setPrivacyChecked " + application);
        return privacyChecked;
    }
}
