package com.ixsatro.mobile.video.membermodule.tabmember.data;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The member tab's data: the member activities (title, picture, action to open) and the welfare
 * entry.
 */
public class TabMemberEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public static class RetDataBean implements Serializable {
        private Welfare welfare;
        private List<ActionBean> action;

        public static class ActionBean implements Serializable {
            private String title;
            private String pic;
            private String action;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }
        }

        public static class Welfare implements Serializable {
            private String title;
            private String action;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }
        }

        public Welfare getWelfare() {
            return welfare;
        }

        public void setWelfare(Welfare welfare) {
            this.welfare = welfare;
        }

        public List<ActionBean> getAction() {
            return action;
        }

        public void setAction(List<ActionBean> action) {
            this.action = action;
        }
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }
}
