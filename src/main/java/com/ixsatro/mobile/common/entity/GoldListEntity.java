package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class GoldListEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /** the coin records of this page */
        private List<DataListBean> dataList;
        /** the totals shown above the records */
        private ExtMapBean extMap;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public ExtMapBean getExtMap() {
            return extMap;
        }

        public void setExtMap(ExtMapBean extMap) {
            this.extMap = extMap;
        }

        public static class DataListBean implements Serializable {
            /** 0 the totals header that the page adds, 1 a coin record */
            private int item_type = 1;
            /** where the coins came from or went */
            private String sourcesName;
            private String createTime;
            private String sources;
            /** when the coins expire, in milliseconds; empty when they do not */
            private String expireTime;
            /** 1 coins gained, else spent */
            private int status;
            /** the number of coins */
            private String score;
            private String total;
            private String expireTotal;
            private PopupConfigBean popupConfig;

            public DataListBean() {
            }

            public DataListBean(int item_type, String expireTotal, String total, PopupConfigBean popupConfig) {
                this.item_type = item_type;
                this.expireTotal = expireTotal;
                this.total = total;
                this.popupConfig = popupConfig;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public String getSourcesName() {
                return sourcesName;
            }

            public void setSourcesName(String sourcesName) {
                this.sourcesName = sourcesName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSources() {
                return sources;
            }

            public void setSources(String sources) {
                this.sources = sources;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getExpireTotal() {
                return expireTotal;
            }

            public void setExpireTotal(String expireTotal) {
                this.expireTotal = expireTotal;
            }

            public PopupConfigBean getPopupConfig() {
                return popupConfig;
            }

            public void setPopupConfig(PopupConfigBean popupConfig) {
                this.popupConfig = popupConfig;
            }
        }

        public static class ExtMapBean implements Serializable {
            /** the coins the user holds */
            private String total;
            /** the coins that expire soon */
            private String expireTotal;
            private PopupConfigBean popupConfig;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getExpireTotal() {
                return expireTotal;
            }

            public void setExpireTotal(String expireTotal) {
                this.expireTotal = expireTotal;
            }

            public PopupConfigBean getPopupConfig() {
                return popupConfig;
            }

            public void setPopupConfig(PopupConfigBean popupConfig) {
                this.popupConfig = popupConfig;
            }
        }

        public static class PopupConfigBean implements Serializable {
            /** "1" shows the tip icon beside the totals */
            private String show;
            private String icon;
            private String title;
            private String content;

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
