/*
 * Holds one grab result in the public resData field; RetDataBean exposes status, grabber, amount
 * and best-luck fields publicly, with no accessors.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class RedResultEntity extends SSBaseEntity implements Serializable {

    public RetDataBean resData;
    public static class RetDataBean{
        public String redId;
        public int redStatus;
        public String grabUid;
        public String grabAvatar;
        public String grabNickName;
        public int grabStatus;
        public String grabAmount;
        public int isMost;
        public String grabUserLevel;
        public String grabUserCamp;
    }
}
