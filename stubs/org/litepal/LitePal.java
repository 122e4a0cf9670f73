package org.litepal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the LitePal database library (not served by a registry here): keeps the context
 * that its databases would be opened with.
 */
public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
        Log.i("SdkStandIn", "LitePal.initialize " + context);
    }
}
