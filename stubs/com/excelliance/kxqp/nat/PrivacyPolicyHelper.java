package com.excelliance.kxqp.nat;

import android.util.Log;

/**
 * Stand-in for the LeBian SDK's privacy helper: records the acceptance and answers whether it
 * had been recorded before this call.
 */
public class PrivacyPolicyHelper {
    private static boolean accepted;

    public static boolean onPrivacyPolicyAccepted() {
        boolean before = accepted;
        accepted = true;
        Log.i("SdkStandIn", "PrivacyPolicyHelper.onPrivacyPolicyAccepted " + before);
        return before;
    }
}
