/*
 * Describes how one video is played: ids and title, a separate source for each resolution, logo
 * and watermark settings, trial viewing, login configuration, an answer-and-draw activity and a
 * red envelope rain setting. Some fields are public and are read or written directly, while others
 * are private behind getters and setters, so each field must be used in the form it has.
 * TrySeeInfoBean and RedEnvelopeRain are holders made only of public fields, and
 * AnswerDrawInfoBean pairs an AnswerDrawBean with an open flag. Nothing is computed or validated.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;
import java.util.List;

public class PlayInfoBean implements Serializable {
    /**
     * These public fields have no getters or setters, so tools that work only through bean
     * accessors do not see them as properties; only direct field access reaches them.
     */
    public String loginDefault;
    public String unLoginDefault;

    /**
     * This is an int flag that reads 0 when unset.
     */
    private int isFlvOn;

    public String chartId;
    public String split;
    private String thumbPicUrl;
    private String timelen;
    private String id;
    private String title;
    /**
     * Each resolution has its own stored source, and nothing falls back from one to another; for
     * example, an unset 1080 value reads null even when the 480 value is set.
     */
    private String video480Pm3u8;
    private String video720Pm3u8;
    private String video1080Pm3u8;
    /**
     * The 1080 pay flag is text, so checks compare strings.
     */
    private String is1080pay;
    private String qipuid;
    /**
     * isHaveLogo, logoURL, logoInfoList and logoPosition are set independently, so nothing makes
     * isHaveLogo agree with whether a logo URL or list is present.
     */
    private int isHaveLogo;
    private String logoURL;
    /**
     * The list is stored by reference. Serializing this object with the list set requires the list
     * implementation and each element to be serializable.
     */
    private List<WatermarkEntity> logoInfoList;
    private String logoPosition;
    /**
     * A fully populated instance serializes only if JumpAdCopyBean, AnswerDrawInfoBean's contents
     * and LoginFeatureConfigBean are serializable as well.
     */
    private JumpAdCopyBean jumpAdCopy;
    /**
     * TrySeeInfoBean and RedEnvelopeRain are Serializable, so a PlayInfoBean with either field set
     * can be serialized.
     */
    public TrySeeInfoBean trySeeInfoNew;
    private AnswerDrawInfoBean answerDrawInfo;
    private LoginFeatureConfigBean loginFeatureConfig;
    public String isIqiyiPlay;
    /**
     * This interval is text, so it must be parsed before it is used as a number; null means it was
     * never set.
     */
    public String pullCallInterval;
    public RedEnvelopeRain redEnvelopeRain;


    public LoginFeatureConfigBean getLoginFeatureConfig() {
        return loginFeatureConfig;
    }

    public void setLoginFeatureConfig(LoginFeatureConfigBean loginFeatureConfig) {
        this.loginFeatureConfig = loginFeatureConfig;
    }

    public List<WatermarkEntity> getLogoInfoList() {
        return logoInfoList;
    }

    public void setLogoInfoList(List<WatermarkEntity> logoInfoList) {
        this.logoInfoList = logoInfoList;
    }

    public AnswerDrawInfoBean getAnswerDrawInfo() {
        return answerDrawInfo;
    }

    public void setAnswerDrawInfo(AnswerDrawInfoBean answerDrawInfo) {
        this.answerDrawInfo = answerDrawInfo;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo480Pm3u8() {
        return video480Pm3u8;
    }

    public void setVideo480Pm3u8(String video480Pm3u8) {
        this.video480Pm3u8 = video480Pm3u8;
    }

    public JumpAdCopyBean getJumpAdCopy() {
        return jumpAdCopy;
    }

    public void setJumpAdCopy(JumpAdCopyBean jumpAdCopy) {
        this.jumpAdCopy = jumpAdCopy;
    }

    public String getLogoPosition() {
        return logoPosition;
    }

    public void setLogoPosition(String logoPosition) {
        this.logoPosition = logoPosition;
    }

    public String getIs1080pay() {
        return is1080pay;
    }

    public void setIs1080pay(String is1080pay) {
        this.is1080pay = is1080pay;
    }

    public String getVideo720Pm3u8() {
        return video720Pm3u8;
    }

    public void setVideo720Pm3u8(String video720Pm3u8) {
        this.video720Pm3u8 = video720Pm3u8;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public int getIsHaveLogo() {
        return isHaveLogo;
    }

    public void setIsHaveLogo(int isHaveLogo) {
        this.isHaveLogo = isHaveLogo;
    }

    public String getVideo1080Pm3u8() {
        return video1080Pm3u8;
    }

    public void setVideo1080Pm3u8(String video1080Pm3u8) {
        this.video1080Pm3u8 = video1080Pm3u8;
    }

    public int getIsFlvOn() {
        return isFlvOn;
    }

    public void setIsFlvOn(int isFlvOn) {
        this.isFlvOn = isFlvOn;
    }

    /**
     * Holds trial-viewing settings in public fields. The start and end appear twice, once as text
     * in trySeeStartTime and trySeeEndTime and once as long stamps. Nothing keeps the two forms in
     * agreement, and unset stamps read 0.
     */
    public static class TrySeeInfoBean implements Serializable {
        public String canTrySee;
        public String trySeeStartTime;
        public String trySeeDuration;
        public String trySeeLongTime;
        public String trySeeUrl;
        public String loginClarity;
        public String unLoginClarity;
        public String trySeePopText;
        public String trySeeRightColor;
        public String trySeeLeftColor;
        public String trySeeClarity;
        public String trySeeClarityTitle;
        public long trySeeStartTimeStamp;
        public long trySeeEndTimeStamp;
        public String trySeeEndTime;
        public String trySeeStatus;
    }

    /**
     * All three values are text, including exists, so checking for presence is a string comparison
     * rather than a boolean test.
     */
    public static class RedEnvelopeRain implements Serializable {
        public String exists;
        public String showId;
        public String interval;
    }

    /**
     * open defaults to false and is independent of answerDraw, which reads null until it is set.
     */
    public static class AnswerDrawInfoBean implements Serializable {
        private AnswerDrawBean answerDraw;
        private boolean open;

        public AnswerDrawBean getAnswerDraw() {
            return answerDraw;
        }

        public void setAnswerDraw(AnswerDrawBean answerDraw) {
            this.answerDraw = answerDraw;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    /**
     * Describes one activity by its id, name, description, background image, title and match id,
     * all stored as given.
     */
    public static class AnswerDrawBean implements Serializable {
        private String description;
        private String activityId;
        private String activityName;
        private String bg_img;
        private String title;
        private String matchId;
        /**
         * The wildcard type lets the setter accept a list of any element type, and the field
         * stores that reference without copying it.
         */
        private List<?> comments;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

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


        /**
         * Elements come back typed as Object, and because of the wildcard, adding to the returned
         * list compiles only with null.
         */
        public List<?> getComments() {
            return comments;
        }

        public void setComments(List<?> comments) {
            this.comments = comments;
        }
    }
}
