/*
 * Holds a list of user summaries, each with a display name, level text, head picture link, and fan
 * and works counts. The list sits in retData and stays null until set.
 */
package com.ixsatro.mobile.common.entity;

import java.util.List;

public class FansEntity extends SSBaseEntity{

    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }

    /**
     * One user entry. fansNum and worksNum are ints that read 0 when never set, so a missing count
     * looks the same as a real zero.
     */
    public static class RetDataBean {
        private int fansNum;
        /**
         * The level is kept as text, not as a number.
         */
        private String sportNoLevel;
        private String sportName;
        private String userHeadPic;
        private int worksNum;

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getSportNoLevel() {
            return sportNoLevel;
        }

        public void setSportNoLevel(String sportNoLevel) {
            this.sportNoLevel = sportNoLevel;
        }

        public String getSportName() {
            return sportName;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public String getUserHeadPic() {
            return userHeadPic;
        }

        public void setUserHeadPic(String userHeadPic) {
            this.userHeadPic = userHeadPic;
        }

        public int getWorksNum() {
            return worksNum;
        }

        public void setWorksNum(int worksNum) {
            this.worksNum = worksNum;
        }
    }
}
