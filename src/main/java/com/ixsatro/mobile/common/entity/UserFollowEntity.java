/*
 * Holds a list of user entries for a follow listing, each carrying profile data, work and fan
 * counts and a follow status. Data is a plain mutable record: its fields are public and its two
 * setters only assign, so callers may set values either way. statusAUI starts as "1" (the followed
 * list) and isSportNumber as false, so an entry that never gets these values keeps those defaults.
 * toString prints most fields but leaves out isSportNumber.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserFollowEntity extends SSBaseEntity implements Serializable{


    /**
     * Null until assigned, so check it before iterating.
     */
    public List<Data> retData;

    public static class Data{

        /**
         * sportNo : hahaha
         * userHeadPic :
         * sportName :
         * worksNum : 6
         * fansNum : 0
         * showAnim : false
         * type : 0
         * userId :
         * statusAUI：状态 ： 1 已关注列表，2 未关注列表
         * sportNoLevel
         */

        /**状态 ： 1 已关注列表，2 未关注列表*/
        public String statusAUI="1";
        public String sportNo;
        public String userHeadPic;
        public String sportName;
        /**
         * worksNum and fansNum are Strings, so arithmetic on them needs parsing first, and a
         * non-numeric value such as "" fails that parse.
         */
        public String worksNum;
        public String fansNum;
        public boolean showAnim;
        public int type;//会员热度

        public void setStatusAUI(String statusAUI) {
            this.statusAUI = statusAUI;
        }

        public String userId;
        public boolean isSportNumber = false;
        public String sportNoLevel;

        public void setSportNumber(boolean sportNumber) {
            isSportNumber = sportNumber;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "sportNo='" + sportNo + '\'' +
                    ", userHeadPic='" + userHeadPic + '\'' +
                    ", sportName='" + sportName + '\'' +
                    ", worksNum='" + worksNum + '\'' +
                    ", fansNum='" + fansNum + '\'' +
                    ", showAnim=" + showAnim +
                    ", type=" + type +
                    ", userId='" + userId + '\'' +
                    ", statusAUI='" + statusAUI + '\'' +
                    ", sportNoLevel='" + sportNoLevel + '\'' +
                    '}';
        }
    }
}
