/*
 * The single callback through which the game receives every adapter event, identified by ad type
 * and event name.
 */
package com.braletor.ads;

import java.util.Map;

/**
 * Set by the game on BaseAdapter; receives every adapter event by its method name
 * ("onAdLoadSuccess", "onAdClosed", ...) with the adapter's result map.
 */
public interface AdListener {
    void onAdEvent(JinkeAdType type, String event, Map<Object, Object> data);
}
