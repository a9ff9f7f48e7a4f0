package com.ixsatro.business.lib.ad.entity;

import java.util.List;

/**
 * A snapshot ("baokuang") ad creative: the ad picture (img), the background it is drawn on and
 * where the captured video frame sits on that background (relative).
 */
public class PESnapshotAdTemplateBean extends PEAdTemplateBean {
    private SnapshotBackground background;
    private SnapshotRelative relative;

    public List<String> getImg() {
        return img;
    }

    public SnapshotBackground getBackground() {
        return background;
    }

    public SnapshotRelative getRelative() {
        return relative;
    }

    /**
     * The background picture.
     */
    public static class SnapshotBackground {
        private String url;
        /**
         * Zero when the response omits it; guard against that before dividing by it.
         */
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Position and size of the frame on the background, in background pixels.
     */
    public static class SnapshotRelative {
        /**
         * To place the frame on a scaled background, multiply by shown width over background
         * width: x 100 on a 750-wide background shown at 375 px becomes 50.
         */
        private int x;
        private int y;
        private float width;
        private float height;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }
}
