package com.vivo.mobilead.interstitial;

/**
 * Stand-in for the vivo ad SDK's interstitial request: the ad position id.
 */
public class InterstitialAdParams {
    public final String positionId;

    InterstitialAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(positionId);
        }
    }
}
