/*
 * Holds what every channel adapter shares: its context, name, type and the activity from the
 * latest setUp. The listener is static and shared by all adapters. The SDK callbacks of a subclass
 * call the onAd methods, and the event name passed on is exactly that method's name, with the
 * adapter's map as data.
 */
package com.braletor.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.braletor.ads.AdListener;
import com.braletor.ads.JinkeAdType;
import com.braletor.engine_common.utils.LogUtils;

import java.util.Map;

/**
 * One ad type of one channel. The channel adapters load and show the ads and report each event
 * through the event methods below, which log it and hand it to the game's listener.
 */
public abstract class BaseAdapter {
    /**
     * Static, so one setAdListener call covers adapters built both before and after it. A later
     * call replaces the listener for all of them.
     */
    private static AdListener adListener;
    protected Context mContext;
    protected String name;
    protected JinkeAdType type;
    protected Activity mActivity;

    public BaseAdapter(Context context, String name, JinkeAdType type) {
        this.mContext = context;
        this.name = name;
        this.type = type;
    }

    /** The game's one listener for the events of every adapter. */
    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public JinkeAdType getType() {
        return type;
    }

    /**
     * AdStarUp calls this for every created activity. Subclasses that override it call super,
     * which keeps mActivity current.
     */
    public void setUp(Activity activity) {
        mActivity = activity;
    }

    public abstract void hide();

    public abstract void close();

    public abstract void recycle();

    public void onAdLoadSuccess(Map<Object, Object> data) {
        event("onAdLoadSuccess", data);
    }

    public void onAdLoadFail(Map<Object, Object> data) {
        event("onAdLoadFail", data);
    }

    public void onAdShowSuccess(Map<Object, Object> data) {
        event("onAdShowSuccess", data);
    }

    public void onAdShowFail(Map<Object, Object> data) {
        event("onAdShowFail", data);
    }

    public void onAdShowComplete(Map<Object, Object> data) {
        event("onAdShowComplete", data);
    }

    public void onAdClosed(Map<Object, Object> data) {
        event("onAdClosed", data);
    }

    public void onAdClicked(Map<Object, Object> data) {
        event("onAdClicked", data);
    }

    /**
     * The map is handed on as is. A listener that keeps it will see later puts from an adapter
     * that reuses its result map. With no listener set, the event is only logged.
     */
    private void event(String event, Map<Object, Object> data) {
        LogUtils.i(name + " " + type + " " + event + " " + data);
        if (adListener != null) {
            adListener.onAdEvent(type, event, data);
        }
    }
}
