/*
 * In the vivo adapter, a loaded video serves one realShow. The close event reports whether the
 * video finished, and another show needs another fetch.
 */
package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.JinkeAdType;

/**
 * Reward video ads; onAdShowComplete reports a video watched to the end.
 */
public abstract class RewardAdapter extends BaseAdapter {
    public RewardAdapter(Context context, String name, JinkeAdType type) {
        super(context, name, type);
    }

    public abstract void realFetch(String placeKey);

    public abstract void realFetch(String placeKey, int width, int height);

    public abstract void realShow(String placeKey);
}
