/*
 * Shared mutable state. AdStarUp overwrites the channel ids at start, and the banner adapter reads
 * its id on each fetch, so a later change takes effect on the next fetch.
 */
package com.braletor.ads;

/**
 * Ad ids of the channel, filled from the ad settings by AdStarUp, and the ad sub types the game
 * passes to the adapters.
 */
public class Constant {
    /**
     * These start empty. After AdStarUp runs they hold the settings value, or null when the key is
     * absent.
     */
    public static String CHANNEL_AD_APP_ID = "";
    public static String CHANNEL_AD_INTER_ID = "";
    public static String CHANNEL_AD_NATIVE_ID = "";
    public static String CHANNEL_AD_REWARD_ID = "";
    public static String CHANNEL_AD_BANNER_ID = "";

    /**
     * Sub type ids are numeric strings in 0..49, since the interstitial adapter keeps its ready
     * flags in an array indexed by them.
     */
    public enum AdSubType {
        FULL_VIDEO_INTER("1"),
        NATIVE_ICON("2"),
        NATIVE_BIG_IMAGE_INTER("3"),
        NATIVE_SMALL_IMAGE_INTER("4");

        private final String typeId;

        AdSubType(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeId() {
            return typeId;
        }
    }
}
