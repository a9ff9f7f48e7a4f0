/*
 * Models a response listing display nodes for member types, plus an extra flag. retData is a
 * MatchShowEntity with a nodes list, a reportedId and a sets string. Each node, a
 * MatchShowItemEntity, carries a raw JSON string and its member type, display text, sort key and
 * vip value. Extra holds a single isGuess string.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class MatchVideoShowEntity extends SSBaseEntity implements Serializable {

    private MatchShowEntity retData;
    /**
     * The field shares its type's name. In expressions Extra means this field and in declarations
     * the type, which is why setExtra assigns to Extra without this.
     */
    private Extra Extra;

    public Extra getExtra() {
        return Extra;
    }

    public void setExtra(Extra extra) {
        Extra = extra;
    }

    public MatchShowEntity getRetData() {
        return retData;
    }

    public void setRetData(MatchShowEntity retData) {
        this.retData = retData;
    }

    /**
     * MatchShowEntity and Extra are non-static inner classes, so each instance is bound to an
     * enclosing MatchVideoShowEntity and can't be built without one. MatchShowItemEntity, being
     * static, has no such tie.
     */
    public class MatchShowEntity{
        private List<MatchShowItemEntity> nodes;
        private String reportedId;
        private String sets;

        public List<MatchShowItemEntity> getNodes() {
            return nodes;
        }

        public void setNodes(List<MatchShowItemEntity> nodes) {
            this.nodes = nodes;
        }

        public String getReportedId() {
            return reportedId;
        }

        public void setReportedId(String reportedId) {
            this.reportedId = reportedId;
        }

        public String getSets() {
            return sets;
        }

        public void setSets(String sets) {
            this.sets = sets;
        }
    }

    public static class MatchShowItemEntity{
        /**
         * Kept as raw text. Any structure inside it must be parsed by the reader.
         */
        private String jsonNode;
        private String memberType;
        private String memberTypeDisplay;
        /**
         * A String, so ordering by it as text puts "10" before "2".
         */
        private String memberTypeSort;
        private String vip;

        public String getJsonNode() {
            return jsonNode;
        }

        public void setJsonNode(String jsonNode) {
            this.jsonNode = jsonNode;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getMemberTypeDisplay() {
            return memberTypeDisplay;
        }

        public void setMemberTypeDisplay(String memberTypeDisplay) {
            this.memberTypeDisplay = memberTypeDisplay;
        }

        public String getMemberTypeSort() {
            return memberTypeSort;
        }

        public void setMemberTypeSort(String memberTypeSort) {
            this.memberTypeSort = memberTypeSort;
        }
    }

    public class Extra{
        private String isGuess;

        public String getIsGuess() {
            return isGuess;
        }

        public void setIsGuess(String isGuess) {
            this.isGuess = isGuess;
        }
    }
}
