/*
 * Holds a few Android-specific picture, jump and colour strings as plain values with getters and
 * setters. Nothing is parsed or checked, so a value the source omits reads as null.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PEResInfoEntity implements IPEEntity {
        /**
         * 安卓原版本上过度海报
         */
        private String androidShortPic;
        /**
         * Stored apart from androidShortPic; neither getter substitutes the other.
         */
        private String androidLongPic;
        /**
         * androidJumpUri and androidJumpUriV2 are independent fields, and no getter chooses
         * between them.
         */
        private String androidJumpUri;

        /**
         * vip唤起参数
         */
        private String androidJumpUriV2;

        /**
         * The colour is kept as a raw string and is not parsed into a colour value here.
         */
        private String matchScheduleColor;

        public String getAndroidShortPic() {
            return androidShortPic;
        }

        public void setAndroidShortPic(String androidShortPic) {
            this.androidShortPic = androidShortPic;
        }

        public String getAndroidLongPic() {
            return androidLongPic;
        }

        public void setAndroidLongPic(String androidLongPic) {
            this.androidLongPic = androidLongPic;
        }

        public String getAndroidJumpUri() {
            return androidJumpUri;
        }

        public void setAndroidJumpUri(String androidJumpUri) {
            this.androidJumpUri = androidJumpUri;
        }

        public String getMatchScheduleColor() {
            return matchScheduleColor;
        }

        public void setMatchScheduleColor(String matchScheduleColor) {
            this.matchScheduleColor = matchScheduleColor;
        }

        /**
         * The setter sits before its getter; the order has no effect.
         */
        public void setAndroidJumpUriV2(String androidJumpUriV2) {
            this.androidJumpUriV2 = androidJumpUriV2;
        }

        public String getAndroidJumpUriV2() {
            return androidJumpUriV2;
        }
    }
