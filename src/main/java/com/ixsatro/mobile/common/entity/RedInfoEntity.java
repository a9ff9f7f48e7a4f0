package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class RedInfoEntity extends SSBaseEntity implements Serializable {

    /**
     * Named resData, not retData as in other entities, so the JSON key must match this name
     * exactly.
     */
    public Data resData;

    /**
     * Counts and amounts arrive as strings; grabbed totals are meant to be compared against
     * redCount and redAmount.
     */
    public static class Data {
        public String redId;
        public int redStatus;
        public String redCount;
        public String redAmount;
        public String grabedCount; //已抢领数量
        public String grabedAmount;//已抢领数量 抢到的神马金额
        public String myGrabedAmount;//client end sent only

        /**
         * Set locally and not part of the server response, so it stays 0 after parsing until the
         * client assigns it.
         */
        public int listType; // client end stored
        //GrabedListRedItemDTO
        public List<GrabRedResult> grabRedItemList;
    }

    public static class GrabRedResult {
        public String redId;    //红包Id
        public String grabUid;  //抢到红包的人UserId
        public String grabAvatar; //抢到红包的人头像
        public String grabNickName;  //抢到红包人的昵称
        public String grabAmount;    //抢到的金额
        public String grabTime;      //抢到的时间
        public String grabUserCamp;  //红包所属球队的编码
        public String grabUserLevel; //拥护级别
        /**
         * Stored as an int flag, 0 or 1, rather than a boolean.
         */
        public int isMost; //是否为手气最佳红包[0否 1是]
    }
}
