package com.braletor.engine_common.SdkImpl;

import android.content.Context;

/**
 * Stand-in for the wrapper of the sign-in service: a singleton whose calls log what they were given.
 */
public class UserCenterImpl extends SdkStandIn {
    private static final UserCenterImpl instance = new UserCenterImpl();

    public static UserCenterImpl getInstance() {
        return instance;
    }

    public void init(Context context) {
        log("init", context);
    }
}
