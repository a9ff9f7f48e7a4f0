package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GiftBagEntity extends SSBaseEntity implements Serializable {
    private HashMap<String,GiftBag> retData;

    public HashMap<String,GiftBag> getRetData() {
        return retData;
    }

    public void setRetData(HashMap<String,GiftBag> retData) {
        this.retData = retData;
    }

    public static class GiftBag implements Serializable {
        private SendInfo sendInfo;
        private ShareInfo shareInfo;
        private SuccessADInfo buy_success_android;

        public SendInfo getSendInfo() {
            return sendInfo;
        }

        public void setSendInfo(SendInfo sendInfo) {
            this.sendInfo = sendInfo;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public SuccessADInfo getBuy_success_android() {
            return buy_success_android;
        }

        public void setBuy_success_android(SuccessADInfo buy_success_android) {
            this.buy_success_android = buy_success_android;
        }

    }

    public static class ShareInfo implements Serializable {
        private String shareURLH5;
        private String shareImage;
        private String shareContent;
        private String shareTitle;
        private String packageName;

        public String getShareURLH5() {
            return shareURLH5;
        }

        public void setShareURLH5(String shareURLH5) {
            this.shareURLH5 = shareURLH5;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }

    public static class SendInfo implements Serializable {
        private List<DetailInfoNewBean> detailInfoNew;
        private List<GiftBagEntity.DetailInfo> detailInfo;

        public List<DetailInfoNewBean> getDetailInfoNew() {
            return detailInfoNew;
        }

        public void setDetailInfoNew(List<DetailInfoNewBean> detailInfoNew) {
            this.detailInfoNew = detailInfoNew;
        }

        public List<GiftBagEntity.DetailInfo> getDetailInfo() {
            return detailInfo;
        }

        public void setDetailInfo(List<GiftBagEntity.DetailInfo> detailInfo) {
            this.detailInfo = detailInfo;
        }

        public static class DetailInfoNewBean implements Serializable {
            private String contentDesc;
            private String giftbagTypeDesc;

            public String getContentDesc() {
                return contentDesc;
            }

            public void setContentDesc(String contentDesc) {
                this.contentDesc = contentDesc;
            }

            public String getGiftbagTypeDesc() {
                return giftbagTypeDesc;
            }

            public void setGiftbagTypeDesc(String giftbagTypeDesc) {
                this.giftbagTypeDesc = giftbagTypeDesc;
            }

        }

    }

    public static class SuccessADInfo implements Serializable {
        private String jump_type;
        private String jump_action;
        private String title;
        private String id;
        private String is_use;
        private String url;

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_action() {
            return jump_action;
        }

        public void setJump_action(String jump_action) {
            this.jump_action = jump_action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_use() {
            return is_use;
        }

        public void setIs_use(String is_use) {
            this.is_use = is_use;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public static class DetailInfo implements Serializable {
        private String batchType;
        private String rangeLimit;
        private String title;
        private String count;
        private String productId;
        private String name;
        private String copy;
        private String ticketName;

        public String getBatchType() {
            return batchType;
        }

        public void setBatchType(String batchType) {
            this.batchType = batchType;
        }

        public String getRangeLimit() {
            return rangeLimit;
        }

        public void setRangeLimit(String rangeLimit) {
            this.rangeLimit = rangeLimit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

    }
}
