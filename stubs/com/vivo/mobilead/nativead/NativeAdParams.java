package com.vivo.mobilead.nativead;

/**
 * Stand-in for the vivo ad SDK's native ad request: the ad position id.
 */
public class NativeAdParams {
    public final String positionId;

    NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
