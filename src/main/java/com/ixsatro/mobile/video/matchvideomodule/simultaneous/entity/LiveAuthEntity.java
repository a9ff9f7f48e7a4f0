/*
 * Holds a response as plain mutable fields: the top-level object wraps one RetDataDTO, which
 * carries a set of String values, an optional TrySeeInfoDTO block and a list of SecurityDTO
 * entries, each with its own list of LineDescDTO items. Every getter returns the stored reference
 * and every setter stores the argument as given, with no parsing, validation or copying. All leaf
 * values are Strings, including ones whose names suggest times, flags and levels, so callers do
 * any conversion and must handle null and badly formed text themselves. Unset fields read as null.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one retData field to the SSBaseEntity base, and retData is null until setRetData is called
 * or the object is filled in by whatever builds it.
 */
public class LiveAuthEntity extends SSBaseEntity {

    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    /**
     * Stores the reference as given, so passing null clears it and later getRetData calls return
     * null.
     */
    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    /**
     * Implements Serializable, as do the nested TrySeeInfoDTO, SecurityDTO and LineDescDTO, so an
     * object graph rooted here can go through Java serialization. Each field is a String or one of
     * those types, and the List fields must also hold a serializable list at runtime, or writing
     * throws NotSerializableException.
     */
    public static class RetDataDTO implements Serializable {

        private String buy;
        private String defaultFormat;
        private String defaultKey;
        private String defaultLanguage;
        private String defaultLine;
        private String defaultRoom;
        private String device;
        private String isSkipAd;
        private String liveStatus;
        /**
         * Kept as raw text with no date format parsed or checked here, so any comparison with the
         * clock is up to the caller.
         */
        private String matchStartTime;
        private String productLevel;
        private TrySeeInfoDTO trySeeInfo;
        private String userLevel;
        private String vipEndTime;
        /**
         * security may be null, empty or hold several entries, and nothing here picks one, so
         * callers choose which entry to use.
         */
        private List<SecurityDTO> security;

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getDefaultFormat() {
            return defaultFormat;
        }

        public void setDefaultFormat(String defaultFormat) {
            this.defaultFormat = defaultFormat;
        }

        public String getDefaultKey() {
            return defaultKey;
        }

        public void setDefaultKey(String defaultKey) {
            this.defaultKey = defaultKey;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        public void setDefaultLanguage(String defaultLanguage) {
            this.defaultLanguage = defaultLanguage;
        }

        public String getDefaultLine() {
            return defaultLine;
        }

        public void setDefaultLine(String defaultLine) {
            this.defaultLine = defaultLine;
        }

        public String getDefaultRoom() {
            return defaultRoom;
        }

        public void setDefaultRoom(String defaultRoom) {
            this.defaultRoom = defaultRoom;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        /**
         * Returns the raw String, not a boolean, so callers must compare its text, and the value
         * is null when the field was never set.
         */
        public String getIsSkipAd() {
            return isSkipAd;
        }

        public void setIsSkipAd(String isSkipAd) {
            this.isSkipAd = isSkipAd;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(String matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public String getProductLevel() {
            return productLevel;
        }

        public void setProductLevel(String productLevel) {
            this.productLevel = productLevel;
        }

        /**
         * May return null when no TrySeeInfoDTO was set, so callers should check before reading
         * its fields.
         */
        public TrySeeInfoDTO getTrySeeInfo() {
            return trySeeInfo;
        }

        public void setTrySeeInfo(TrySeeInfoDTO trySeeInfo) {
            this.trySeeInfo = trySeeInfo;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        /**
         * Returns the same list the setter received, not a copy, so changes through either
         * reference show up in both.
         */
        public List<SecurityDTO> getSecurity() {
            return security;
        }

        /**
         * Keeps the caller's list object itself, so modifying that list afterwards changes what
         * getSecurity returns.
         */
        public void setSecurity(List<SecurityDTO> security) {
            this.security = security;
        }

        /**
         * Groups six String values with no conversion, so the duration and end-time fields come as
         * unparsed text.
         */
        public static class TrySeeInfoDTO implements Serializable {

            private String signalEndTime;
            private String status;
            private String trySeeDuration;
            private String trySeeEndTime;
            private String trySeeUrl;
            /**
             * A qpId field also exists on SecurityDTO, but the two are stored separately and
             * nothing here keeps them in step.
             */
            private String qpId;

            public String getSignalEndTime() {
                return signalEndTime;
            }

            public void setSignalEndTime(String signalEndTime) {
                this.signalEndTime = signalEndTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTrySeeDuration() {
                return trySeeDuration;
            }

            public void setTrySeeDuration(String trySeeDuration) {
                this.trySeeDuration = trySeeDuration;
            }

            public String getTrySeeEndTime() {
                return trySeeEndTime;
            }

            public void setTrySeeEndTime(String trySeeEndTime) {
                this.trySeeEndTime = trySeeEndTime;
            }

            public String getTrySeeUrl() {
                return trySeeUrl;
            }

            public void setTrySeeUrl(String trySeeUrl) {
                this.trySeeUrl = trySeeUrl;
            }

            public String getQpId() {
                return qpId;
            }

            public void setQpId(String qpId) {
                this.qpId = qpId;
            }
        }

        /**
         * Describes one entry of the security list. Its line fields are separate Strings, one per
         * name, rather than a map, so adding a new variant means adding a field with its own
         * getter and setter.
         */
        public static class SecurityDTO implements Serializable {

            private String canSee;
            private String defalut;
            private String isVipRoom;
            private String line1360;
            private String line1480;
            private String line1720;
            private String line2360;
            private String line2360Flv;
            private String line2480;
            private String line2480Flv;
            private String line2720;
            private String line2720Flv;
            private String qpId;
            private String room;
            /**
             * lineDesc may be null or empty, and each LineDescDTO in it pairs a value with a
             * String flag.
             */
            private List<LineDescDTO> lineDesc;

            public String getCanSee() {
                return canSee;
            }

            public void setCanSee(String canSee) {
                this.canSee = canSee;
            }

            public String getDefalut() {
                return defalut;
            }

            public void setDefalut(String defalut) {
                this.defalut = defalut;
            }

            public String getIsVipRoom() {
                return isVipRoom;
            }

            public void setIsVipRoom(String isVipRoom) {
                this.isVipRoom = isVipRoom;
            }

            public String getLine1360() {
                return line1360;
            }

            public void setLine1360(String line1360) {
                this.line1360 = line1360;
            }

            public String getLine1480() {
                return line1480;
            }

            public void setLine1480(String line1480) {
                this.line1480 = line1480;
            }

            public String getLine1720() {
                return line1720;
            }

            public void setLine1720(String line1720) {
                this.line1720 = line1720;
            }

            public String getLine2360() {
                return line2360;
            }

            public void setLine2360(String line2360) {
                this.line2360 = line2360;
            }

            public String getLine2360Flv() {
                return line2360Flv;
            }

            public void setLine2360Flv(String line2360Flv) {
                this.line2360Flv = line2360Flv;
            }

            public String getLine2480() {
                return line2480;
            }

            public void setLine2480(String line2480) {
                this.line2480 = line2480;
            }

            public String getLine2480Flv() {
                return line2480Flv;
            }

            public void setLine2480Flv(String line2480Flv) {
                this.line2480Flv = line2480Flv;
            }

            public String getLine2720() {
                return line2720;
            }

            public void setLine2720(String line2720) {
                this.line2720 = line2720;
            }

            public String getLine2720Flv() {
                return line2720Flv;
            }

            public void setLine2720Flv(String line2720Flv) {
                this.line2720Flv = line2720Flv;
            }

            public String getQpId() {
                return qpId;
            }

            public void setQpId(String qpId) {
                this.qpId = qpId;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<LineDescDTO> getLineDesc() {
                return lineDesc;
            }

            public void setLineDesc(List<LineDescDTO> lineDesc) {
                this.lineDesc = lineDesc;
            }

            /**
             * Holds two String fields and nothing else. The flag is text, so whether it counts as
             * true depends on the caller's comparison, and it is null when missing.
             */
            public static class LineDescDTO implements Serializable {

                private String isIQiYiLine;
                private String value;

                public String getIsIQiYiLine() {
                    return isIQiYiLine;
                }

                public void setIsIQiYiLine(String isIQiYiLine) {
                    this.isIQiYiLine = isIQiYiLine;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
