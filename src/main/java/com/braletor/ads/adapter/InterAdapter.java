/*
 * Each realShow expects a matching realFetch that has finished loading. The sub-type overloads
 * track readiness per sub type, so loading one sub type does not make another showable.
 */
package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.JinkeAdType;

/**
 * Interstitial ads, shown by one key or by a key and a sub type (Constant.AdSubType).
 */
public abstract class InterAdapter extends BaseAdapter {
    public InterAdapter(Context context, String name, JinkeAdType type) {
        super(context, name, type);
    }

    public abstract void realFetch(String placeKey);

    public abstract void realFetch(String placeKey, String adSubType);

    public abstract void realFetch(String placeKey, int width, int height);

    public abstract void realShow(String placeKey);

    public abstract void realShow(String placeKey, String adSubType);
}
