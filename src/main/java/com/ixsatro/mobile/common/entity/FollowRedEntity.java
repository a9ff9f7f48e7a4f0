/*
 * Response wrapper whose retData holds one int flag, isRedMark, which is 0 by default.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class FollowRedEntity extends SSBaseEntity implements Serializable {

    public Data retData;
    public static class Data {
        public int isRedMark;
    }
}
