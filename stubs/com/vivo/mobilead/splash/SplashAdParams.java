package com.vivo.mobilead.splash;

/**
 * Stand-in for the vivo ad SDK's splash request: the ad position id and the app's title and
 * description, which the splash shows.
 */
public class SplashAdParams {
    final String positionId;
    final String title;
    final String desc;

    SplashAdParams(Builder builder) {
        positionId = builder.positionId;
        title = builder.title;
        desc = builder.desc;
    }

    public static class Builder {
        private final String positionId;
        private String title = "";
        private String desc = "";

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /** The stand-in answers at once, so the timeout is not needed. */
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            this.desc = desc;
            return this;
        }

        /** The stand-in's splash fills the activity in either orientation. */
        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
