package com.iqiyi.video.qyplayersdk.core.data.model;

/**
 * Settings the big core is built with: the forced codec (-1 lets the core choose), skipping of
 * titles and trailers, the colour-blindness filter and extra core and decoder information.
 */
public class PlayerSetting {
    /**
     * All fields are final, so a changed setting means building a new PlayerSetting.
     */
    private final int codecType;
    private final boolean skipTitles;
    private final boolean skipTrails;
    private final int colorBlindnessType;
    private final String extendInfo;
    private final String extraDecoderInfo;

    private PlayerSetting(Builder builder) {
        // Values are copied out of the builder, so later builder calls do not change this object.
        codecType = builder.codecType;
        skipTitles = builder.skipTitles;
        skipTrails = builder.skipTrails;
        colorBlindnessType = builder.colorBlindnessType;
        extendInfo = builder.extendInfo;
        extraDecoderInfo = builder.extraDecoderInfo;
    }

    public int getCodecType() {
        return codecType;
    }

    public boolean isSkipTitles() {
        return skipTitles;
    }

    public boolean isSkipTrails() {
        return skipTrails;
    }

    public int getColorBlindnessType() {
        return colorBlindnessType;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getExtraDecoderInfo() {
        return extraDecoderInfo;
    }

    public static class Builder {
        /**
         * The only value a builder requires; the others default to false, 0 or null.
         */
        private final int codecType;
        private boolean skipTitles;
        private boolean skipTrails;
        private int colorBlindnessType;
        private String extendInfo;
        private String extraDecoderInfo;

        /**
         * Pass -1 to let the core choose the codec.
         */
        public Builder(int codecType) {
            this.codecType = codecType;
        }

        public Builder skipTitles(boolean skipTitles) {
            this.skipTitles = skipTitles;
            return this;
        }

        public Builder skipTrails(boolean skipTrails) {
            this.skipTrails = skipTrails;
            return this;
        }

        public Builder colorBlindnessType(int colorBlindnessType) {
            this.colorBlindnessType = colorBlindnessType;
            return this;
        }

        public Builder extendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public Builder extraDecoderInfo(String extraDecoderInfo) {
            this.extraDecoderInfo = extraDecoderInfo;
            return this;
        }

        public PlayerSetting build() {
            // Each call gives a new object from the builder's current values, so one builder can
            // make several settings.
            return new PlayerSetting(this);
        }
    }
}
