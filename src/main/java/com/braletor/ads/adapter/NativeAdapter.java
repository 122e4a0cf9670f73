/*
 * realFetch loads the ad of a sub type, and realShow places it in the given activity at the
 * position in locationParams. showNativeView(false) takes a shown icon view away again.
 */
package com.braletor.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.braletor.ads.JinkeAdType;

/**
 * Native ads by sub type (Constant.AdSubType); locationParams is a JSON object such as
 * {"px":10,"py":20} for the float icon.
 */
public abstract class NativeAdapter extends BaseAdapter {
    public NativeAdapter(Context context, String name, JinkeAdType type) {
        super(context, name, type);
    }

    public abstract void realFetch(String placeKey, String adSubType);

    public abstract void realShow(Activity activity, String placeKey, String adSubType, String locationParams);

    public abstract void showNativeView(boolean show);
}
