/*
 * Sign-up response wrapper whose resData carries the activity id, the match id and a success flag.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class HumanWaveSignUpEntity extends SSBaseEntity implements Serializable {

    private HumanWaveSignUp resData;

    public HumanWaveSignUp getResData() {
        return resData;
    }

    public void setResData(HumanWaveSignUp resData) {
        this.resData = resData;
    }


    /**
     * A non-static inner class, so in plain Java each instance belongs to an enclosing
     * HumanWaveSignUpEntity.
     */
    public class HumanWaveSignUp {
        public String activityId;
        public String matchId;
        public boolean isSuccess;
    }


}
