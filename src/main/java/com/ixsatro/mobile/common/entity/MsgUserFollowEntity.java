package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the new-followers list.
 */
public class MsgUserFollowEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * The count is not derived from informations; one page may hold fewer entries than count.
     */
    public static class RetDataBean implements Serializable {
        /** how many new followers the user has not seen */
        private int count;
        /** the followers of this page */
        private List<InformationsBean> informations;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<InformationsBean> getInformations() {
            return informations;
        }

        public void setInformations(List<InformationsBean> informations) {
            this.informations = informations;
        }

        public static class InformationsBean implements Serializable {
            private String fansName;
            /** the follower's avatar */
            private String fansHeadPic;
            /** the line under the name (e.g. when they followed) */
            private String content;
            /** the follower's sports-account level, shown as a badge */
            private String sportNoLevel;

            public String getFansName() {
                return fansName;
            }

            public void setFansName(String fansName) {
                this.fansName = fansName;
            }

            public String getFansHeadPic() {
                return fansHeadPic;
            }

            public void setFansHeadPic(String fansHeadPic) {
                this.fansHeadPic = fansHeadPic;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSportNoLevel() {
                return sportNoLevel;
            }

            public void setSportNoLevel(String sportNoLevel) {
                this.sportNoLevel = sportNoLevel;
            }
        }
    }
}
