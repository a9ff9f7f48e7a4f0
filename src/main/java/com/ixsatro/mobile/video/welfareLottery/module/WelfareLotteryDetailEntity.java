/*
 * Models the lottery-detail response: the base entity's status plus a retData payload holding one
 * page of content items and a jump-info entry.
 */
package com.ixsatro.mobile.video.welfareLottery.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;

import java.util.List;

public class WelfareLotteryDetailEntity extends SSBaseEntity {

    private WelfareDetailVideo retData;

    public WelfareDetailVideo getRetData() {
        return retData;
    }

    public void setRetData(WelfareDetailVideo retData) {
        this.retData = retData;
    }

    public static class WelfareDetailVideo {
        /**
         * The presenter checks this list with CommonUtils.isListEmpty to decide whether more pages
         * exist.
         */
        private List<RetDataBean> contentList;
        private JumpInfoBean jumpInfo;

        public List<RetDataBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<RetDataBean> contentList) {
            this.contentList = contentList;
        }

        public JumpInfoBean getJumpInfo() {
            return jumpInfo;
        }

        public void setJumpInfo(JumpInfoBean jumpInfo) {
            this.jumpInfo = jumpInfo;
        }
    }
}
