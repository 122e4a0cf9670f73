/*
 * Subclasses supply fetchSplashAd, which onCreate calls, and leave the splash by calling or
 * overriding next(). The base next() only logs.
 */
package com.braletor.ads.splash;

import android.app.Activity;
import android.os.Bundle;

import com.braletor.engine_common.utils.LogUtils;

/**
 * Base of the channel splash screens. fetchSplashAd starts with the screen; next() goes on only
 * while mCanJump is set, so a splash whose ad was clicked goes on when the user comes back.
 */
public abstract class SplashCommon extends Activity {
    protected boolean mCanJump = false;

    public abstract void fetchSplashAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchSplashAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears the flag and this method sets it only after the check. So next() runs
        // here only when a subclass has set mCanJump while the activity was paused.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    public void next() {
        LogUtils.i("SplashCommon--next");
    }
}
