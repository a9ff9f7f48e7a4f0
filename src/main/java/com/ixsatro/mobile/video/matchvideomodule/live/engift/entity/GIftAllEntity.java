/*
 * Holds a gift configuration result: GIftAllEntity extends SSBaseEntity with one RetDataBean. That
 * bean groups a GlobalInfoBean of shared notice and cooldown text, a PlayBackSpeedBean keyed by
 * room size, an isP2pDownload string and seven lists of GiftDtoBean, each describing one gift.
 * Apart from getReceiveImageType, which fills in a default, the accessors only store and return
 * values. Almost every value is text, so callers parse numbers and compare flags as strings, and
 * any field or list is null until it is set.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Adds only retData to what SSBaseEntity carries. It stays null until setRetData runs, so check it
 * before reading any gift list.
 */
public class GIftAllEntity extends SSBaseEntity {

    private RetDataBean retData;


    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * All seven gift lists use the same GiftDtoBean type, so one set of accessors reads a gift
     * from any of them.
     */
    public static class RetDataBean {

        private GlobalInfoBean GlobalInfo;
        private PlayBackSpeedBean PlayBackSpeed;
        /**
         * Kept as a String rather than a boolean, so a caller compares its text; it is null until
         * set.
         */
        private String isP2pDownload;
        /**
         * Any of these seven lists may be null rather than empty when it was never set, so check
         * for null before iterating.
         */
        private List<GiftDtoBean> GiftFreeDto;
        private List<GiftDtoBean> GiftSystemDto;
        private List<GiftDtoBean> GiftDto;
        private List<GiftDtoBean> GiftVipDto;
        private List<GiftDtoBean> GiftPatrolDto;
        private List<GiftDtoBean> GiftAnchorSystemDto;
        private List<GiftDtoBean> GiftOtherDto;


        public PlayBackSpeedBean getPlayBackSpeed() {
            return PlayBackSpeed;
        }

        /**
         * The parameter differs from the capitalised field only in case, so the bare name on the
         * left is the field. Renaming the parameter to PlayBackSpeed would make this line assign
         * the parameter to itself.
         */
        public void setPlayBackSpeed(PlayBackSpeedBean playBackSpeed) {
            PlayBackSpeed = playBackSpeed;
        }

        /**
         * 其他礼物、超级礼物、扭蛋、百变锦鲤等
         *
         * @return
         */
        public List<GiftDtoBean> getGiftOtherDto() {
            return GiftOtherDto;
        }

        public void setGiftOtherDto(List<GiftDtoBean> giftOtherDto) {
            GiftOtherDto = giftOtherDto;
        }

        /**
         * 顶头猫配置
         *
         * @return
         */
        public List<GiftDtoBean> getGiftAnchorSystemDto() {
            return GiftAnchorSystemDto;
        }

        public void setGiftAnchorSystemDto(List<GiftDtoBean> giftAnchorSystemDto) {
            GiftAnchorSystemDto = giftAnchorSystemDto;
        }

        /**
         * 点播顶头猫配置
         *
         * @return
         */
        public List<GiftDtoBean> getGiftPatrolDto() {
            return GiftPatrolDto;
        }

        public void setGiftPatrolDto(List<GiftDtoBean> giftPatrolDto) {
            GiftPatrolDto = giftPatrolDto;
        }

        public List<GiftDtoBean> getGiftDto() {
            return GiftDto;
        }

        /**
         * Here the parameter has exactly the field's name, so the this. prefix is what makes the
         * line write the field. Without it the field would keep its old value.
         */
        public void setGiftDto(List<GiftDtoBean> GiftDto) {
            this.GiftDto = GiftDto;
        }

        public List<GiftDtoBean> getGiftFreeDto() {
            return GiftFreeDto;
        }

        public void setGiftFreeDto(List<GiftDtoBean> giftFreeDto) {
            GiftFreeDto = giftFreeDto;
        }

        public List<GiftDtoBean> getGiftSystemDto() {
            return GiftSystemDto;
        }

        public void setGiftSystemDto(List<GiftDtoBean> giftSystemDto) {
            GiftSystemDto = giftSystemDto;
        }

        public List<GiftDtoBean> getGiftVipDto() {
            return GiftVipDto;
        }

        public void setGiftVipDto(List<GiftDtoBean> giftVipDto) {
            GiftVipDto = giftVipDto;
        }

        public GlobalInfoBean getGlobalInfo() {
            return GlobalInfo;
        }

        public void setGlobalInfo(GlobalInfoBean globalInfo) {
            GlobalInfo = globalInfo;
        }

        public String getIsP2pDownload() {
            return isP2pDownload;
        }

        public void setIsP2pDownload(String isP2pDownload) {
            this.isP2pDownload = isP2pDownload;
        }

        /**
         * Public String fields with no accessors. coolDownTime and the limit fields hold numbers
         * as text, so the caller parses them and must handle null.
         */
        public static class GlobalInfoBean {
            public String textExplain;//可以用的普通通知语
            public String coolDownTime;//使用礼物冷却时间
            public String limitCall;
            public String limitedFreeCount;
            public String textExplainNew;//vip通知语
        }

        /**
         * Holds one speed value per room-size bucket, as text. Nothing in this class parses the
         * values or picks the bucket for a given room.
         */
        public static class PlayBackSpeedBean {
            /**
             * 按房间人数区分的放速配置
             */
            public String Greater100;
            public String Less50;
            public String Equal50_100;

        }

        /**
         * Every field is a String except isDoubleHit and selected (boolean) and cornerMarker
         * (int). An absent string value reads as null, while those three read as false or 0.
         */
        public static class GiftDtoBean {
            private String id;
            private String giftName;
            private String giftType;
            private String explains;
            /**
             * Prices are stored per platform in two separate fields. This class never chooses
             * between them, so the caller reads the Android or the iOS value itself.
             */
            private String beanPriceAndroid;
            private String beanPriceIos;
            private String updateTime;
            private String previewImage;
            private String callNumbers;
            private String createTime;
            private String checkGitImage;
            /**
             * sort is text, so ordering gifts by it without parsing compares characters: "10"
             * comes before "9" as a string but after it as a number.
             */
            private String sort;
            private String sendReceiveImage;
            /**
             * The general and VIP purchase limits are kept side by side, like notVipGiftTips and
             * vipGiftTips below. Nothing here selects one based on the user's status.
             */
            private String buyLimitGeneral;
            private String buyLimitVip;
            private String teamId;
            private String status;
            private String thumbnailImage;
            private String showSize;//礼物播放大小，1正常全屏，2小屏
            private String limitTimeFree;//单场次礼物免费使用 限制次数  =0 不限制 =1 限制次数 =其他 备用

            /**
             * type and giftType are separate fields. Only type has its values listed, and neither
             * is checked or converted here.
             */
            private String type;//类型：普通类型=0 点播顶头猫=1 顶头猫点赞=2

            /**
             * Two accessor pairs, isDoubleHit/setDoubleHit and isIsDoubleHit/setIsDoubleHit, read
             * and write this one field. A write through either pair is seen by both.
             */
            private boolean isDoubleHit;//是打赏礼物一次后，是否显示打赏两次文案


            private String actTips;//相关文案
            private String actTab;//相关文案


            /**
             * As an int, this defaults to 0 when never set, which its own comment lists as no
             * corner marker. A missing value therefore reads as no marker, not as an error.
             */
            private int cornerMarker;//挂角：=0 无挂角 =5 新礼物挂角
            private String cornerMarkerImages;//中间态属性：底部挂角图片

            private String notVipGiftTips;//非vip用户点击vip价格后的提示
            private String vipGiftTips;//vip用户点击vip价格后的提示
            private String landscapeShow;//横屏展示的内容
            /**
             * Held as text, so mode checks compare against "0" to "3" as strings, and a null
             * useMode matches none of them.
             */
            private String useMode;//礼物使用模式：=0 普通模式 =1 百变锦鲤 =2 超级礼物 =3 扭蛋

            private String sendReceiveImage2; //全屏-横向横轴图  或  扭蛋机


            private String receiveImageType; //礼物横轴是否有落地动画 0：否 1：是


            private boolean selected;


            /**
             * Has a side effect: when receiveImageType is null or empty, "0" is written into the
             * field before it is returned. For example, after setReceiveImageType("") this returns
             * "0" and the field now holds "0". A value of " " is returned unchanged, because
             * TextUtils.isEmpty treats only null and zero length as empty.
             */
            public String getReceiveImageType() {
                if(TextUtils.isEmpty(receiveImageType)){
                    receiveImageType = "0";
                }
                return receiveImageType;
            }

            public void setReceiveImageType(String receiveImageType) {
                this.receiveImageType = receiveImageType;
            }

            /**
             * Unlike getReceiveImageType, this getter and the ones after it return the field
             * exactly as stored, null included.
             */
            public String getSendReceiveImage2() {
                return sendReceiveImage2;
            }

            public void setSendReceiveImage2(String sendReceiveImage2) {
                this.sendReceiveImage2 = sendReceiveImage2;
            }

            public String getLandscapeShow() {
                return landscapeShow;
            }

            public void setLandscapeShow(String landscapeShow) {
                this.landscapeShow = landscapeShow;
            }

            public String getNotVipGiftTips() {
                return notVipGiftTips;
            }

            public void setNotVipGiftTips(String notVipGiftTips) {
                this.notVipGiftTips = notVipGiftTips;
            }

            public String getVipGiftTips() {
                return vipGiftTips;
            }

            public void setVipGiftTips(String vipGiftTips) {
                this.vipGiftTips = vipGiftTips;
            }

            public String getUseMode() {
                return useMode;
            }

            public void setUseMode(String useMode) {
                this.useMode = useMode;
            }

            public String getCornerMarkerImages() {
                return cornerMarkerImages;
            }

            public void setCornerMarkerImages(String cornerMarkerImages) {
                this.cornerMarkerImages = cornerMarkerImages;
            }

            public int getCornerMarker() {
                return cornerMarker;
            }

            public void setCornerMarker(int cornerMarker) {
                this.cornerMarker = cornerMarker;
            }

            public String getActTab() {
                return actTab;
            }

            public void setActTab(String actTab) {
                this.actTab = actTab;
            }

            public String getActTips() {
                return actTips;
            }

            public void setActTips(String actTips) {
                this.actTips = actTips;
            }

            public boolean isDoubleHit() {
                return isDoubleHit;
            }

            public void setDoubleHit(boolean doubleHit) {
                isDoubleHit = doubleHit;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLimitTimeFree() {
                return limitTimeFree;
            }

            public void setLimitTimeFree(String limitTimeFree) {
                this.limitTimeFree = limitTimeFree;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getThumbnailImage() {
                return thumbnailImage;
            }

            public void setThumbnailImage(String thumbnailImage) {
                this.thumbnailImage = thumbnailImage;
            }

            /**
             * Returns the text as stored, so a size check compares with "1" or "2" and must allow
             * for null.
             */
            public String getShowSize() {
                return showSize;
            }

            public void setShowSize(String showSize) {
                this.showSize = showSize;
            }

            public String getBeanPriceAndroid() {
                return beanPriceAndroid;
            }

            public void setBeanPriceAndroid(String beanPriceAndroid) {
                this.beanPriceAndroid = beanPriceAndroid;
            }

            public String getBeanPriceIos() {
                return beanPriceIos;
            }

            public void setBeanPriceIos(String beanPriceIos) {
                this.beanPriceIos = beanPriceIos;
            }

            public String getBuyLimitGeneral() {
                return buyLimitGeneral;
            }

            public void setBuyLimitGeneral(String buyLimitGeneral) {
                this.buyLimitGeneral = buyLimitGeneral;
            }

            public String getBuyLimitVip() {
                return buyLimitVip;
            }

            public void setBuyLimitVip(String buyLimitVip) {
                this.buyLimitVip = buyLimitVip;
            }

            public String getCallNumbers() {
                return callNumbers;
            }

            public void setCallNumbers(String callNumbers) {
                this.callNumbers = callNumbers;
            }

            public String getCheckGitImage() {
                return checkGitImage;
            }

            public void setCheckGitImage(String checkGitImage) {
                this.checkGitImage = checkGitImage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getExplains() {
                return explains;
            }

            public void setExplains(String explains) {
                this.explains = explains;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getGiftType() {
                return giftType;
            }

            public void setGiftType(String giftType) {
                this.giftType = giftType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Reads the same field as isDoubleHit() above, and setIsDoubleHit writes the same
             * field as setDoubleHit.
             */
            public boolean isIsDoubleHit() {
                return isDoubleHit;
            }

            public void setIsDoubleHit(boolean isDoubleHit) {
                this.isDoubleHit = isDoubleHit;
            }

            public String getPreviewImage() {
                return previewImage;
            }

            public void setPreviewImage(String previewImage) {
                this.previewImage = previewImage;
            }

            public String getSendReceiveImage() {
                return sendReceiveImage;
            }

            public void setSendReceiveImage(String sendReceiveImage) {
                this.sendReceiveImage = sendReceiveImage;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
