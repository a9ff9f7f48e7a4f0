/*
 * Holds up to seven rule records on top of SSBaseEntity, each in its own numbered field from
 * socre_mission_rule_1 to socre_mission_rule_7 with a plain getter and setter. Each rule is a
 * ScoreMissionRuleEntity, a non-static inner class with seventeen String fields covering counts,
 * score, timing, icon and jump URLs. No method parses or checks any value; values come out exactly
 * as they went in, and any rule or field never set stays null.
 */
package com.ixsatro.mobile.common.entity;

public class ScoreUploadConfigEntity extends SSBaseEntity {

    /**
     * Seven separate fields rather than a list, so there is no index-based access. Code that
     * handles every rule calls the seven getters one by one, and supporting an eighth rule means
     * adding a field and an accessor pair here. The socre spelling is part of each accessor name,
     * so renaming a field renames its methods.
     */
    private ScoreMissionRuleEntity socre_mission_rule_1;
    private ScoreMissionRuleEntity socre_mission_rule_2;
    private ScoreMissionRuleEntity socre_mission_rule_3;
    private ScoreMissionRuleEntity socre_mission_rule_4;
    private ScoreMissionRuleEntity socre_mission_rule_5;
    private ScoreMissionRuleEntity socre_mission_rule_6;
    private ScoreMissionRuleEntity socre_mission_rule_7;


    /**
     * Returns null when rule 1 was never set; the same holds for each numbered getter below.
     */
    public ScoreMissionRuleEntity getSocre_mission_rule_1() {
        return socre_mission_rule_1;
    }

    public void setSocre_mission_rule_1(ScoreMissionRuleEntity socre_mission_rule_1) {
        this.socre_mission_rule_1 = socre_mission_rule_1;
    }

    public ScoreMissionRuleEntity getSocre_mission_rule_2() {
        return socre_mission_rule_2;
    }

    public void setSocre_mission_rule_2(ScoreMissionRuleEntity socre_mission_rule_2) {
        this.socre_mission_rule_2 = socre_mission_rule_2;
    }

    public ScoreMissionRuleEntity getSocre_mission_rule_3() {
        return socre_mission_rule_3;
    }

    public void setSocre_mission_rule_3(ScoreMissionRuleEntity socre_mission_rule_3) {
        this.socre_mission_rule_3 = socre_mission_rule_3;
    }

    public ScoreMissionRuleEntity getSocre_mission_rule_4() {
        return socre_mission_rule_4;
    }

    public void setSocre_mission_rule_4(ScoreMissionRuleEntity socre_mission_rule_4) {
        this.socre_mission_rule_4 = socre_mission_rule_4;
    }

    public ScoreMissionRuleEntity getSocre_mission_rule_5() {
        return socre_mission_rule_5;
    }

    public void setSocre_mission_rule_5(ScoreMissionRuleEntity socre_mission_rule_5) {
        this.socre_mission_rule_5 = socre_mission_rule_5;
    }

    public ScoreMissionRuleEntity getSocre_mission_rule_6() {
        return socre_mission_rule_6;
    }

    public void setSocre_mission_rule_6(ScoreMissionRuleEntity socre_mission_rule_6) {
        this.socre_mission_rule_6 = socre_mission_rule_6;
    }

    public ScoreMissionRuleEntity getSocre_mission_rule_7() {
        return socre_mission_rule_7;
    }

    public void setSocre_mission_rule_7(ScoreMissionRuleEntity socre_mission_rule_7) {
        this.socre_mission_rule_7 = socre_mission_rule_7;
    }

    /**
     * Non-static, so each rule instance keeps a reference to the ScoreUploadConfigEntity it was
     * created from. Constructing one needs that outer instance, as in config.new
     * ScoreMissionRuleEntity().
     */
    public class ScoreMissionRuleEntity {

        private String version;
        /**
         * completionCount, score, needTime and needCount hold numbers as text. Any arithmetic on
         * them, for example comparing completionCount with needCount, needs Integer.parseInt on
         * each, which throws NumberFormatException for null or non-numeric text.
         */
        private String completionCount;
        private String tips;
        private String completionShow;
        private String score;
        private String mId;
        private String mName;
        private String mChannel;
        private String feature;
        private String iconUrl;
        /**
         * appJumpUrl, h5JumpUrl and pcJumpUrl are three independent targets; none falls back to
         * another when null.
         */
        private String appJumpUrl;
        private String h5JumpUrl;
        private String type;
        private String extraRateId;
        private String needTime;
        private String needCount;
        private String pcJumpUrl;

        public String getPcJumpUrl() {
            return pcJumpUrl;
        }

        public void setPcJumpUrl(String pcJumpUrl) {
            this.pcJumpUrl = pcJumpUrl;
        }

        public String getNeedCount() {
            return needCount;
        }

        public void setNeedCount(String needCount) {
            this.needCount = needCount;
        }


        public String getH5JumpUrl() {
            return h5JumpUrl;
        }

        public void setH5JumpUrl(String h5JumpUrl) {
            this.h5JumpUrl = h5JumpUrl;
        }

        /**
         * Accessor names keep the lowercase m of the field, giving getmId and setmId rather than
         * getMId. mName and mChannel follow the same pattern.
         */
        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getExtraRateId() {
            return extraRateId;
        }

        public void setExtraRateId(String extraRateId) {
            this.extraRateId = extraRateId;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getCompletionShow() {
            return completionShow;
        }

        public void setCompletionShow(String completionShow) {
            this.completionShow = completionShow;
        }

        public String getAppJumpUrl() {
            return appJumpUrl;
        }

        public void setAppJumpUrl(String appJumpUrl) {
            this.appJumpUrl = appJumpUrl;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getmChannel() {
            return mChannel;
        }

        public void setmChannel(String mChannel) {
            this.mChannel = mChannel;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getCompletionCount() {
            return completionCount;
        }

        public void setCompletionCount(String completionCount) {
            this.completionCount = completionCount;
        }

        public String getNeedTime() {
            return needTime;
        }

        public void setNeedTime(String needTime) {
            this.needTime = needTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

    }


}
