/*
 * Response model for the prize query: retData carries the user's result fields and a list of
 * LottoryEntity items. PrizePresenter passes this class to HttpUtils as the type to build the
 * response as, and hands the result to its view. PrizeAdapter then renders a list of LottoryEntity
 * items, using only their picture URL and name. All values, including the prize flag, are held as
 * plain strings, with no conversion here.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class PrizeResultEntity extends SSBaseEntity{

    /**
     * The field stays null until it is set, so callers of getRetData must handle null before
     * reading nested fields.
     */
    private PrizeEntity retData;

    public PrizeEntity getRetData() {
        return retData;
    }

    public void setRetData(PrizeEntity retData) {
        this.retData = retData;
    }

    public static class PrizeEntity implements Serializable {
        /**
         * This value is kept as text, and nothing here turns it into a boolean; any check must
         * compare the string itself.
         */
        private String is_prize;
        private String userid;
        private String lottory_seq;
        private String lottory_name;
        private String activity_id;

        private String activity_name;
        private String prize_type;
        /**
         * PrizeAdapter calls size() on the list it receives, so handing it this field while it is
         * null would throw.
         */
        private List<LottoryEntity> lottory;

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

        /**
         * The stored list itself is returned, not a copy, so changes made by the caller also
         * change this entity.
         */
        public List<LottoryEntity> getLottory() {
            return lottory;
        }

        public void setLottory(List<LottoryEntity> lottory) {
            this.lottory = lottory;
        }

        /**
         * A single prize row. Its lottory_seq, lottory_name and prize_type repeat the names of the
         * outer fields but hold per-item values.
         */
        public static class LottoryEntity implements Serializable {

            private String prize_pic_url;
            private String lottory_seq;
            private String lottory_name;
            private String prize_type;

            public String getPrize_pic_url() {
                return prize_pic_url;
            }

            public void setPrize_pic_url(String prize_pic_url) {
                this.prize_pic_url = prize_pic_url;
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

            public String getPrize_type() {
                return prize_type;
            }

            public void setPrize_type(String prize_type) {
                this.prize_type = prize_type;
            }
        }

    }
}
