package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class RedRecordEntity extends SSBaseEntity implements Serializable {
    /**
     * Named resData, not retData, to match this response's key; the list may be empty when there
     * are no records.
     */
    public List<Data> resData;

    public static class Data {
        //组里添加的红包详情
        public String redId; //红包Id 不可为空
        public int redType;    //红包类型 [0拼手气红包, 1平均红包, 2定向红包]
        public String fromAvatar;  // 发送人头像
        public String fromNickName;  //发送人 昵称
        public String redCount;    //红包个数
        public String redAmount;      //红包金额
        public String content;  //红包留言
        public String redCamp;  //红包所属球队的编码
        public String redCampName;  //红包所属球队的名称
        public String redCampIcon;  //红包所属球队图标
        public String redName; // 发送人红包名称
        public String fromUserLevel;  //红包持有人等级
        public String fromUserCamp;  //红包所属球队的编码
        public String fromUid;    //发送人id
        public String grabTime;  //领取红包的时间戳，
        /**
         * Empty means not yet claimed, and the group owner's own fetch also sees it empty, so it
         * cannot alone prove a claim failed.
         */
        public String grabAmount;//领取红包的金额，为空说明未领取，群主取的时候金额为空
        public int grabStatus;  //领取红包的状态,
        public int isMost;    //是否为手气最佳红包[0否 1是]
        public String channel; //渠道，暂时就[1:2]， 1大群 2 小群
        public String redTime;  //发送红包时间
        /**
         * Status -1 means expired, so checks for an active packet must not test for a value below
         * 1 alone.
         */
        public int redStatus;  //红包状态, -1 过期失效, 0未抢领，1抢领没领满, 2抢领满了
    }
}
