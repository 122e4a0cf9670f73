/*
 * A banner must be loaded with realFetch before realShow can display it. The vivo adapter returns
 * placeKey as adPositionId in each event map.
 */
package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.JinkeAdType;

/**
 * Banner ads, shown at the bottom of the activity until hide().
 */
public abstract class BannerAdapter extends BaseAdapter {
    public BannerAdapter(Context context, String name, JinkeAdType type) {
        super(context, name, type);
    }

    public abstract void realFetch(String placeKey);

    public abstract void realShow(String placeKey);
}
