package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * Answer to the daily sign-in of an exclusive: the reward text, when the server gives one.
 */
public class ExclusiveSignInRewardEntity extends SSBaseEntity {
    /**
     * Null or empty when the sign-in gives no reward text, so there is nothing to show.
     */
    private String resData;

    public String getResData() {
        return resData;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }
}
