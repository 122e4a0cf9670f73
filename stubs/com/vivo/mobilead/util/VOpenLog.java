package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo ad SDK's log switch.
 */
public class VOpenLog {
    public static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
