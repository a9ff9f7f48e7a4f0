/*
 * Wraps a prize draw result: RedPacketEntity holds one RedPacketData with the prize flag, user id,
 * draw sequence and name, activity id and name, and prize type, all kept as strings behind plain
 * getters and setters.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class RedPacketEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until setRetData runs; getRetData does not create one.
     */
    private RedPacketData retData;

    public RedPacketData getRetData() {
        return retData;
    }

    public void setRetData(RedPacketData retData) {
        this.retData = retData;
    }

    /**
     * Inner rather than static class: each instance holds a reference to an enclosing
     * RedPacketEntity, so it must be created as outer.new RedPacketData() and cannot be built on
     * its own.
     */
    public class RedPacketData {
        /**
         * Kept as text, so the flag is compared as a string; null means it was never set.
         */
        private String is_prize;
        private String userid;
        private String lottory_seq;
        private String lottory_name;
        private String activity_id;
        private String activity_name;
        private String prize_type;

        public String getIs_prize() {
            return is_prize;
        }

        public void setIs_prize(String is_prize) {
            this.is_prize = is_prize;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLottory_seq() {
            return lottory_seq;
        }

        public void setLottory_seq(String lottory_seq) {
            this.lottory_seq = lottory_seq;
        }

        public String getLottory_name() {
            return lottory_name;
        }

        public void setLottory_name(String lottory_name) {
            this.lottory_name = lottory_name;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getPrize_type() {
            return prize_type;
        }

        public void setPrize_type(String prize_type) {
            this.prize_type = prize_type;
        }
    }
}
