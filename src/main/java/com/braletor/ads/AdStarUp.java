/*
 * Reads the ad ids from the ad settings into Constant. It then builds the vivo provider with each
 * ad type turned on only when its id is non-empty, and keeps the adapters it returns, keyed by
 * type. From then on, each newly created activity goes to every kept adapter through setUp, so
 * each adapter holds the most recently created activity. initApplicatcion must run before any
 * adapter is fetched or shown. Activities created before it are not set up by this code.
 */
package com.braletor.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.channel.ad.provider.VivoAdProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * Ad start, called by the Application through reflection: fills Constant from the ad settings,
 * registers the channel's adapters and sets each up with every activity created from then on.
 */
public class AdStarUp {
    /**
     * Keyed by type, so if a provider returns two adapters of one type, the one iterated last is
     * kept. EnumMap returns its values in the enum's declared order, which fixes the setUp order.
     */
    private static final Map<JinkeAdType, BaseAdapter> adapters = new EnumMap<>(JinkeAdType.class);

    public static void initApplicatcion(Application application) {
        AdSdkConfig.init(application);
        // A missing key yields null from the settings, which TextUtils.isEmpty below treats the
        // same as an empty id, so that type stays off.
        Constant.CHANNEL_AD_APP_ID = AdSdkConfig.get("platform_ad_app_id");
        Constant.CHANNEL_AD_INTER_ID = AdSdkConfig.get("platform_ad_inter_id");
        Constant.CHANNEL_AD_NATIVE_ID = AdSdkConfig.get("platform_ad_native_id");
        Constant.CHANNEL_AD_REWARD_ID = AdSdkConfig.get("platform_ad_reward_id");
        Constant.CHANNEL_AD_BANNER_ID = AdSdkConfig.get("platform_ad_banner_id");

        VivoAdProvider provider = new VivoAdProvider();
        provider.hasBanner = !TextUtils.isEmpty(Constant.CHANNEL_AD_BANNER_ID);
        provider.hasInter = !TextUtils.isEmpty(Constant.CHANNEL_AD_INTER_ID);
        provider.hasReward = !TextUtils.isEmpty(Constant.CHANNEL_AD_REWARD_ID);
        provider.hasNative = !TextUtils.isEmpty(Constant.CHANNEL_AD_NATIVE_ID);
        // Cleared first so that a repeated call drops adapters of types that are no longer
        // registered.
        adapters.clear();
        for (BaseAdapter adapter : provider.register(application)) {
            adapters.put(adapter.getType(), adapter);
        }

        // Only creation matters here. Each new activity replaces the one every adapter holds, and
        // the other callbacks do nothing.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                for (BaseAdapter adapter : adapters.values()) {
                    adapter.setUp(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The registered adapter of this type, or null when its ad id is not set. */
    public static BaseAdapter getAdapter(JinkeAdType type) {
        return adapters.get(type);
    }
}
