/*
 * Builds the set of vivo ad adapters for this channel. It checks four ad-type flags from the base
 * provider and creates one adapter for each enabled type. Each adapter is tagged with the channel
 * name "vivo" and its matching ad type.
 */
package com.braletor.channel.ad.provider;

import android.content.Context;

import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.provider.BaseProvider;
import com.braletor.channel.ad.adapter.VivoBannerAdapter;
import com.braletor.channel.ad.adapter.VivoInterstitialAdapter;
import com.braletor.channel.ad.adapter.VivoNativeAdapter;
import com.braletor.channel.ad.adapter.VivoRewardAdapter;

import java.util.HashSet;
import java.util.Set;

public class VivoAdProvider extends BaseProvider {
    /**
     * This is an instance field, so a second register call adds to the same set and returns that
     * same set rather than a new one.
     */
    Set<BaseAdapter> registeredAdapters = new HashSet();

    @Override
    public Set<BaseAdapter> register(Context context) {
        if (hasBanner) {
            registeredAdapters.add(new VivoBannerAdapter(context, "vivo", JinkeAdType.BANNER));
        }
        if (hasInter) {
            registeredAdapters.add(new VivoInterstitialAdapter(context, "vivo", JinkeAdType.INTER));
        }
        if (hasReward) {
            registeredAdapters.add(new VivoRewardAdapter(context, "vivo", JinkeAdType.REWARD));
        }
        if (hasNative) {
            registeredAdapters.add(new VivoNativeAdapter(context, "vivo", JinkeAdType.NATIVE));
        }
        // The set is empty when none of the four flags is set.
        return registeredAdapters;
    }
}
