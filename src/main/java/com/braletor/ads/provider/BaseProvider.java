/*
 * The has flags are public and must be set before register, because register reads them to choose
 * its adapters. The Set holds each adapter only once.
 */
package com.braletor.ads.provider;

import android.content.Context;

import com.braletor.ads.adapter.BaseAdapter;

import java.util.Set;

/**
 * A channel's ad provider: AdStarUp turns on each type whose ad id is set, and register makes
 * one adapter per type that is on.
 */
public abstract class BaseProvider {
    public boolean hasBanner;
    public boolean hasInter;
    public boolean hasReward;
    public boolean hasNative;

    public abstract Set<BaseAdapter> register(Context context);
}
