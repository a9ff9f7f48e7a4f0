package com.ixsatro.mobile.video.interactionLiveRoom.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * The anchor's match list for the live room: groups (list) of CMS match cards (matchList). The
 * presenter flattens them into ListBean rows for the relative-match adapter: a header row of type
 * 101 per group, then one row per match, whose jumpInfo holds the match card.
 */
public class ILRAnchorMatchEntity extends SSBaseEntity {
    /**
     * Null when the response leaves it out; list and each matchList may be null too, so check
     * every level before flattening.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One class for both shapes: a group from the server (name, matchList) and a flattened row
         * (type, jumpInfo).
         */
        public static class ListBean {
            private String name;
            /**
             * 101 marks a header row; a row built without setting it has 0.
             */
            private int type;
            private MatchListBean jumpInfo;
            private List<MatchListBean> matchList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public MatchListBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(MatchListBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }

            public List<MatchListBean> getMatchList() {
                return matchList;
            }

            public void setMatchList(List<MatchListBean> matchList) {
                this.matchList = matchList;
            }

            /**
             * A match card of the group, in the CMS card shape (match, common, special, picture and
             * jump info).
             */
            public static class MatchListBean extends com.ixsatro.mobile.common.entity.cms.RetDataBean {
            }
        }
    }
}
