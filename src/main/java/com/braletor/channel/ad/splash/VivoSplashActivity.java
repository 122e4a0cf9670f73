/*
 * Shows a splash screen through the vivo ad SDK and then opens the main activity. fetchSplashAd
 * picks between a native ad drawn over the whole window and the standard SDK splash. Both paths
 * end in next(), which shares the inherited mCanJump flag with the ad callbacks. A call while the
 * flag is false only sets it, and the next call launches MainActivity. Ad shown and ad failed
 * states are written to shared preferences for other code to read.
 */
package com.braletor.channel.ad.splash;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.braletor.ads.R;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.ads.splash.SplashCommon;
import com.braletor.ads.util.SharedPreferencesUtils;
import com.braletor.channel.ad.adapter.VivoNativeViewFactory;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.List;

public class VivoSplashActivity extends SplashCommon implements SplashAdListener {
    private boolean isClicked = false;
    private View adViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config must be loaded before the app id can be read on the next line, and the SDK is
        // started before the base class's onCreate runs.
        AdSdkConfig.init(this);
        String appId = AdSdkConfig.get("platform_ad_app_id");
        VivoAdManager.getInstance().init(getApplication(), appId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void fetchSplashAd() {
        Log.i("LogUtils", "VivoSplashActivity--fetchSplashAd");
        // The native path is used only when the flag is true and the id is non-empty. For example,
        // a true flag with an empty id still falls back to the common splash.
        boolean showNativeFirst = SharedPreferencesUtils.getSpBoolean(this, "showNativeSplashFirst");
        String nativeSplashId = SharedPreferencesUtils.getSpString(this, "nativeSplashId");
        if (showNativeFirst && !TextUtils.isEmpty(nativeSplashId)) {
            fetchNativeSplashAd(nativeSplashId);
        } else {
            fetchCommonSplashAd();
        }
    }

    private void fetchNativeSplashAd(String nativeSplashId) {
        // The ad view goes straight onto the decor view and covers the whole window.
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(nativeSplashId);
        VivoNativeAd vivoNativeAd = new VivoNativeAd(this, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null, empty or null-first list means there is nothing to show. mCanJump is set
                // before next() so that this single call opens the main activity.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    VivoSplashActivity.this.mCanJump = true;
                    VivoSplashActivity.this.next();
                    return;
                }
                NativeResponse nativeResponse = list.get(0);
                Log.i("LogUtils", "getAdType:" + nativeResponse.getAdType());
                Log.i("LogUtils", "getTitle:" + nativeResponse.getTitle());
                // In this path the close callback is the only way forward once the view is shown,
                // so it sets mCanJump and jumps straight away.
                VivoSplashActivity.this.adViewContainer = VivoNativeViewFactory.createSplashAdView(nativeResponse, VivoSplashActivity.this, new VivoNativeViewFactory.NativeAdCloseListener() {
                    @Override
                    public void onNativeClose() {
                        VivoSplashActivity.this.mCanJump = true;
                        VivoSplashActivity.this.next();
                    }
                });
                // The view is added with the match-parent params built above, so it covers the
                // whole decor view.
                frameLayout.addView(VivoSplashActivity.this.adViewContainer, params);
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i("LogUtils", "VivoSplashActivity--fetchNativeSplashAd err:" + adError.toString());
                // A load error skips the splash the same way an empty list does.
                VivoSplashActivity.this.mCanJump = true;
                VivoSplashActivity.this.next();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
            }
        });
        vivoNativeAd.loadAd();
    }

    private void fetchCommonSplashAd() {
        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder(AdSdkConfig.get("platform_ad_splash_id"));
            // The fetch timeout is given in milliseconds, so the SDK waits up to 3000 ms (three
            // seconds) for an ad.
            builder.setFetchTimeout(3000);
            builder.setAppTitle(AdSdkConfig.get("platform_ad_splash_title"));
            builder.setAppDesc(AdSdkConfig.get("platform_ad_splash_description"));
            // The splash follows the activity's current orientation value.
            builder.setSplashOrientation(getResources().getConfiguration().orientation);
            // The activity itself is the listener, so onADPresent, onADClicked, onNoAD and
            // onADDismissed below drive the navigation.
            new VivoSplashAd(this, this, builder.build()).loadAd();
            Log.i("LogUtils", "VivoSplashActivity--fetchSplashAd vivo new SplashAd success");
        } catch (Exception e) {
            Log.e("LogUtils", "VivoSplashActivity--fetchSplashAd vivo feetchSplashAd error ", e);
            e.printStackTrace();
            // Unlike the native path, mCanJump is not set here. This call therefore opens the main
            // activity only if the flag was already true, and otherwise just sets it.
            next();
        }
    }

    @Override
    public void next() {
        super.next();
        Log.i("LogUtils", "VivoSplashActivity--next, canJump:" + mCanJump);
        // Trace: the first call with mCanJump false sets it to true and stays on the splash. A
        // second call then starts MainActivity and finishes this activity, so the back button does
        // not return here.
        if (mCanJump) {
            Intent intent = new Intent();
            // The target is named by a string, so this class needs no compile-time reference to
            // the main activity.
            intent.setComponent(new ComponentName(getPackageName(), "com.braletor.activity.MainActivity"));
            startActivity(intent);
            finish();
            return;
        }
        mCanJump = true;
    }

    @Override
    public void onADDismissed() {
        Log.i("LogUtils", "VivoSplashActivity--onADDismissed");
        // After a click, the jump waits 200 ms on a Handler bound to this thread instead of
        // happening at once.
        if (isClicked) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VivoSplashActivity.this.next();
                }
            }, 200);
        } else {
            next();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("LogUtils", "VivoSplashActivity--onNoAD : " + adError);
        // The key "o7_ads_splash_event" records the outcome, with "splash-shown" written on
        // success and "splash-shown-failed" written here.
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown-failed");
        next();
    }

    @Override
    public void onADPresent() {
        Log.i("LogUtils", "VivoSplashActivity--onADPresent");
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown");
    }

    @Override
    public void onADClicked() {
        Log.i("LogUtils", "VivoSplashActivity--onADClicked");
        // Only read in onADDismissed to choose between the delayed jump and the immediate one.
        isClicked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
