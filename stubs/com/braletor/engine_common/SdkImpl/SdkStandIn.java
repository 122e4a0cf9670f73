package com.braletor.engine_common.SdkImpl;

import android.util.Log;

import java.util.Arrays;

/**
 * Base of the stand-ins for the SDK wrappers (outside ad, analytics, push, share and sign-in
 * services that cannot be had here): each call logs what it was given under the tag SdkStandIn.
 */
abstract class SdkStandIn {
    protected void log(String call, Object... args) {
        Log.i("SdkStandIn", getClass().getSimpleName() + "." + call + " " + Arrays.toString(args));
    }
}
