package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * The fan levels of an exclusive: each level's badge and the contribution it needs, with the rule and upgrade texts.
 */
public class ExclusiveLevelDefinitionEntity extends SSBaseEntity {
    /**
     * Read from resData, not retData, so the JSON key must match this name.
     */
    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public static class ResData {
        /**
         * Rule and upgrade texts, shown as sent.
         */
        private String ruleRemark;
        private String levelRemark;
        /**
         * Level definitions in the order received; nothing here sorts them.
         */
        private List<LevelDefinitionData> list;

        public String getRuleRemark() {
            return ruleRemark;
        }

        public void setRuleRemark(String ruleRemark) {
            this.ruleRemark = ruleRemark;
        }

        public String getLevelRemark() {
            return levelRemark;
        }

        public void setLevelRemark(String levelRemark) {
            this.levelRemark = levelRemark;
        }

        public List<LevelDefinitionData> getList() {
            return list;
        }

        public void setList(List<LevelDefinitionData> list) {
            this.list = list;
        }
    }

    public static class LevelDefinitionData {
        /**
         * Level and contribution are strings. Parse them before comparing, e.g. "100" < "20" as
         * text.
         */
        private String level;
        /**
         * Badge image address, as sent.
         */
        private String pic;
        private String contribution;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContribution() {
            return contribution;
        }

        public void setContribution(String contribution) {
            this.contribution = contribution;
        }
    }
}
