package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's unified ad request: the ad position id.
 */
public class AdParams {
    public final String positionId;

    AdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
