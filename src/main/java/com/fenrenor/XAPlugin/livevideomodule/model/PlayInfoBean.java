/*
 * Carries the playback settings for one video or live stream: identifiers and title, thumbnail and
 * duration, stream addresses at three resolutions, and logo and watermark settings. It also holds
 * ad copy and ad codes, red-envelope-rain and answer-draw activity settings, a chat room id and
 * two login-state defaults. Every nested type declared here is Serializable, as Java serialization
 * of the outer bean requires of any non-null field value. The only accessor with logic is
 * getPullCallInterval, which substitutes a default when the interval is zero; every other accessor
 * reads or writes its field directly.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;
import java.util.List;

public class PlayInfoBean implements Serializable {

    /**
     * Exposed through isSubscirbe and setSubscirbe; it is false until set.
     */
    private boolean isSubscirbe;

    /**
     * Two separate identifiers are kept side by side; nothing here links or converts between them.
     */
    private String id;
    private String qipuid;
    private String title;
    private String recordNumber;
    private String split;

    private String thumbPicUrl;
    private String timelen;

    /**
     * One stream address per resolution. Nothing here checks that they are set, so a missing
     * resolution reads as null.
     */
    private String video1080Pm3u8;
    private String video720Pm3u8;
    private String video480Pm3u8;

    /**
     * Flags are held as raw strings; this class applies no interpretation or default to them.
     */
    private String is1080pay;
    private String isLine2On;

    private String isHaveLogo;
    private String logoPosition;
    private String logoURL;
    private List<WatermarkEntity> logoInfoList; //水印信息列表

    //广告相关的信息
    private JumpAdCopy jumpAdCopy;
    private String position_code;
    /**
     * New instances start with "0", so it reads "0" until the setter is called. Passing null to
     * the setter replaces it with null.
     */
    private String iqy_ad_sports_type = "0";
    private RedEnvelopeRain redEnvelopeRain;

    private AnswerDrawInfo answerDrawInfo;

    /**
     * Zero means unset; see getPullCallInterval.
     */
    private int pullCallInterval;

    private String chatRoomId;

    private int loginDefault;
    private int unLoginDefault;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this bean.
     */
    public List<WatermarkEntity> getLogoInfoList() {
        return logoInfoList;
    }

    public void setLogoInfoList(List<WatermarkEntity> logoInfoList) {
        this.logoInfoList = logoInfoList;
    }

    public String getThumbPicUrl() {
        return thumbPicUrl;
    }

    public void setThumbPicUrl(String thumbPicUrl) {
        this.thumbPicUrl = thumbPicUrl;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public String getVideo1080Pm3u8() {
        return video1080Pm3u8;
    }

    public void setVideo1080Pm3u8(String video1080Pm3u8) {
        this.video1080Pm3u8 = video1080Pm3u8;
    }

    public String getVideo720Pm3u8() {
        return video720Pm3u8;
    }

    public void setVideo720Pm3u8(String video720Pm3u8) {
        this.video720Pm3u8 = video720Pm3u8;
    }

    public String getVideo480Pm3u8() {
        return video480Pm3u8;
    }

    public void setVideo480Pm3u8(String video480Pm3u8) {
        this.video480Pm3u8 = video480Pm3u8;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getIs1080pay() {
        return is1080pay;
    }

    public void setIs1080pay(String is1080pay) {
        this.is1080pay = is1080pay;
    }

    public String getIsLine2On() {
        return isLine2On;
    }

    public void setIsLine2On(String isLine2On) {
        this.isLine2On = isLine2On;
    }

    public JumpAdCopy getJumpAdCopy() {
        return jumpAdCopy;
    }

    public void setJumpAdCopy(JumpAdCopy jumpAdCopy) {
        this.jumpAdCopy = jumpAdCopy;
    }

    /**
     * Holds four ad copy strings, one for each of the pc, android, ios and vip suffixes; this
     * class does not choose among them.
     */
    public static class JumpAdCopy implements Serializable {
        private String copy_pc;
        private String copy_android;
        private String copy_ios;
        private String copy_vip;

        public String getCopy_pc() {
            return copy_pc;
        }

        public void setCopy_pc(String copy_pc) {
            this.copy_pc = copy_pc;
        }

        public String getCopy_android() {
            return copy_android;
        }

        public void setCopy_android(String copy_android) {
            this.copy_android = copy_android;
        }

        public String getCopy_ios() {
            return copy_ios;
        }

        public void setCopy_ios(String copy_ios) {
            this.copy_ios = copy_ios;
        }

        public String getCopy_vip() {
            return copy_vip;
        }

        public void setCopy_vip(String copy_vip) {
            this.copy_vip = copy_vip;
        }
    }

    /**
     * Writes the default into the field, so after the first call the field itself holds 30 and
     * later reads and serialization see it. An explicit setPullCallInterval(0) cannot be told
     * apart from unset and also yields 30. A negative value such as -5 is returned unchanged.
     */
    public int getPullCallInterval() {
        // 未设置时默认 30
        if (pullCallInterval == 0) {
            pullCallInterval = 30;
        }
        return pullCallInterval;
    }

    public void setPullCallInterval(int pullCallInterval) {
        this.pullCallInterval = pullCallInterval;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHaveLogo() {
        return isHaveLogo;
    }

    public void setIsHaveLogo(String isHaveLogo) {
        this.isHaveLogo = isHaveLogo;
    }

    public String getLogoPosition() {
        return logoPosition;
    }

    public void setLogoPosition(String logoPosition) {
        this.logoPosition = logoPosition;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public RedEnvelopeRain getRedEnvelopeRain() {
        return redEnvelopeRain;
    }

    public void setRedEnvelopeRain(RedEnvelopeRain redEnvelopeRain) {
        this.redEnvelopeRain = redEnvelopeRain;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public boolean isSubscirbe() {
        return isSubscirbe;
    }

    public void setSubscirbe(boolean subscirbe) {
        isSubscirbe = subscirbe;
    }

    public String getPosition_code() {
        return position_code;
    }

    public void setPosition_code(String position_code) {
        this.position_code = position_code;
    }

    public String getIqy_ad_sports_type() {
        return iqy_ad_sports_type;
    }

    public void setIqy_ad_sports_type(String iqy_ad_sports_type) {
        this.iqy_ad_sports_type = iqy_ad_sports_type;
    }

    /**
     * Three int settings that are 0 until set; interval and showId are stored without any range
     * check.
     */
    public static class RedEnvelopeRain implements Serializable {
        private int exists;
        private int interval;
        private int showId;

        public int getExists() {
            return exists;
        }

        public void setExists(int exists) {
            this.exists = exists;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }
    }

    /**
     * Pairs an AnswerDraw description with an open switch that is false until set.
     */
    public static class AnswerDrawInfo implements Serializable {


        private AnswerDraw answerDraw;
        private boolean open;

        public AnswerDraw getAnswerDraw() {
            return answerDraw;
        }

        public void setAnswerDraw(AnswerDraw answerDraw) {
            this.answerDraw = answerDraw;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * Five display and identification strings for the draw, each stored exactly as set.
         */
        public static class AnswerDraw implements Serializable{
            private String bg_img;
            private String title;
            private String description;
            private String activityName;
            private String matchId;

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getBg_img() {
                return bg_img;
            }

            public void setBg_img(String bg_img) {
                this.bg_img = bg_img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMatchId() {
                return matchId;
            }

            public void setMatchId(String matchId) {
                this.matchId = matchId;
            }

        }
    }

    /**
     * Returns the stored value, which is 0 until set; unlike getPullCallInterval, no default is
     * substituted here or in getUnLoginDefault.
     */
    public int getLoginDefault() {
        return loginDefault;
    }

    public void setLoginDefault(int loginDefault) {
        this.loginDefault = loginDefault;
    }

    public int getUnLoginDefault() {
        return unLoginDefault;
    }

    public void setUnLoginDefault(int unLoginDefault) {
        this.unLoginDefault = unLoginDefault;
    }
}
