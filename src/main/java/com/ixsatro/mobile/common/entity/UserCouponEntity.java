package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserCouponEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public class RetData implements Serializable {
        private int count;
        private int pageNext;
        private String unusedCount;
        private String usedCount;
        private String overdueCount;

        public String getUnusedCount() {
            return unusedCount;
        }

        public void setUnusedCount(String unusedCount) {
            this.unusedCount = unusedCount;
        }

        public String getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(String usedCount) {
            this.usedCount = usedCount;
        }

        public String getOverdueCount() {
            return overdueCount;
        }

        public void setOverdueCount(String overdueCount) {
            this.overdueCount = overdueCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private List<Coupon> list;

        public List<Coupon> getList() {
            return list;
        }

        public void setList(List<Coupon> list) {
            this.list = list;
        }

        public int getPageNext() {
            return pageNext;
        }

        public void setPageNext(int pageNext) {
            this.pageNext = pageNext;
        }
    }

    public static class Coupon implements Serializable {
        public static int AVAILABLE = 17;//可用
        public static int UNAVAILABLE = 18;//不可用
        public static int UNAVAILABLE_MENU = 19;//不可用，转会菜单
        public static int UNAVAILABLE_MENU_NO_VALID = 20;//不可用，转会菜单,当前限时免费中
        private int viewType = AVAILABLE;
        private boolean isFold = true;
        private String couponName;
        private int type;
        private String rangeLimit = "";
        private int rangeType;
        private int priceLimit;
        private String platformLimit;
        private int couponMatchId;
        private String userId;
        private int couponId;
        private String createTime;
        private String startTime;
        private String endTime;
        private int status;
        private int couponInfoOrder;
        private String volumeNum;
        private String orderId;
        private String orderSn;
        private String handleTime;
        private String useFor;

        public boolean isFold() {
            return isFold;
        }

        public void setFold(boolean fold) {
            isFold = fold;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        private int moneyDiscount;

        public int getMoneyDiscount() {
            return moneyDiscount;
        }

        public void setMoneyDiscount(int moneyDiscount) {
            this.moneyDiscount = moneyDiscount;
        }

        private String couponDetail;

        public String getCouponDetail() {
            return couponDetail;
        }

        public void setCouponDetail(String couponDetail) {
            this.couponDetail = couponDetail;
        }

        private String availableDeviceText;//适用设备列表

        public String getAvailableDeviceText() {
            return availableDeviceText;
        }

        public void setAvailableDeviceText(String availableDeviceText) {
            this.availableDeviceText = availableDeviceText;
        }

        private String descripe;

        public String getDescripe() {
            return descripe;
        }

        public void setDescripe(String descripe) {
            this.descripe = descripe;
        }

        private boolean isClick;//默认false

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        private int id; //领取id

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public CouponType getType() {
            return CouponType.getType(type);
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRangeLimit() {
            return rangeLimit;
        }

        public void setRangeLimit(String rangeLimit) {
            this.rangeLimit = rangeLimit;
        }

        public LimitType getRangeType() {
            return LimitType.getLimitType(rangeType);
        }

        public void setRangeType(int rangeType) {
            this.rangeType = rangeType;
        }

        public int getPriceLimit() {
            return priceLimit;
        }

        public void setPriceLimit(int priceLimit) {
            this.priceLimit = priceLimit;
        }

        public PlatLimit getPlatformLimit() {
            return PlatLimit.getLimitType(platformLimit);
        }

        public void setPlatformLimit(String platformLimit) {
            this.platformLimit = platformLimit;
        }

        public int getMoneyDisCount() {
            return moneyDiscount;
        }

        public void setMoneyDisCount(int moneyDiscount) {
            this.moneyDiscount = moneyDiscount;
        }

        public int getCouponMatchId() {
            return couponMatchId;
        }

        public void setCouponMatchId(int couponMatchId) {
            this.couponMatchId = couponMatchId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }


        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Status getStatus() {
            return Status.getStatus(status);
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCouponInfoOrder() {
            return couponInfoOrder;
        }

        public void setCouponInfoOrder(int couponInfoOrder) {
            this.couponInfoOrder = couponInfoOrder;
        }

        public String getVolumeNum() {
            return volumeNum;
        }

        public void setVolumeNum(String volumeNum) {
            this.volumeNum = volumeNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getUseFor() {
            return useFor;
        }

        public void setUseFor(String useFor) {
            this.useFor = useFor;
        }
    }

    public enum ListType {
        USERUSABLELIST("userUsableList"),
        FANSUSABLELIST("fansUsableList"),
        ALLSEASONUSABLELIST("AllseasonUsableList"),
        SINGLEUSABLELIST("singleUsableList");
        private String name;

        public String getName() {
            return name;
        }

        ListType(String name) {
            this.name = name;
        }
    }

    public enum Status {
        UNUSED(1),//未使用
        FREEZE(2);//冻结

        private int value;

        public int getValue() {
            return value;
        }

        Status(int value) {
            this.value = value;
        }

        static Status getStatus(int status) {
            switch (status) {
                case 1:
                    return UNUSED;
                case 2:
                    return FREEZE;
            }
            return null;
        }
    }

    public enum CouponType {
        DISCOUNT(1),//优惠卷
        REALIZATION(2);//兑换卷

        private int value;

        public int getValue() {
            return value;
        }

        CouponType(int value) {
            this.value = value;
        }

        static CouponType getType(int type) {
            switch (type) {
                case 1:
                    return DISCOUNT;
                case 2:
                    return REALIZATION;
            }
            return null;
        }
    }

    public enum LimitType {
        FREE(0),//免费
        DAY(1),//白天
        NIGHT(2);//夜间

        private int value;

        public int getValue() {
            return value;
        }

        LimitType(int value) {
            this.value = value;
        }

        static LimitType getLimitType(int limit) {
            switch (limit) {
                case 0:
                    return FREE;
                case 1:
                    return DAY;
                case 2:
                    return NIGHT;
            }
            return null;
        }
    }

    public enum Limit {
        FREE(-1),
        SINGLE(0),//单场
        QUARTER(1),//包季
        MONTH(2),//包年
        FUNS(3),//粉丝
        NONE(4);//无

        private int value;

        public int getValue() {
            return value;
        }

        Limit(int value) {
            this.value = value;
        }

        static Limit getLimit(int limit) {
            switch (limit) {
                case 0:
                    return SINGLE;
                case 1:
                    return QUARTER;
                case 2:
                    return MONTH;
                case 3:
                    return FUNS;
                case -1:
                    return FREE;
            }
            return NONE;
        }
    }

    public enum PlatLimit {
        FREE("unlimited"),//免费
        WX("wx");//微信

        private String value;

        public String getValue() {
            return value;
        }

        PlatLimit(String value) {
            this.value = value;
        }

        static PlatLimit getLimitType(String limit) {
            if (FREE.getValue().equals(limit)) {
                return FREE;
            }
            if (WX.getValue().equals(limit)) {
                return WX;
            }
            return null;
        }
    }
}
