/*
 * Response model for the sign-up check: the base entity gains a resData payload that names the
 * match, the round key, and whether the user has signed up.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * 获取是否报名 — 数据模型
 */
public class ScoreDrawSignUpEntity extends SSBaseEntity implements Serializable {
    private ScoreDrawSignUp resData;

    public ScoreDrawSignUp getResData() {
        return resData;
    }

    public void setResData(ScoreDrawSignUp resData) {
        this.resData = resData;
    }

    public class ScoreDrawSignUp {
        public String  match_id;      // 比赛 ID
        public String  round_key;     // 活动唯一标识 UUID
        /**
         * Held as text, so callers compare it with the string true rather than reading a boolean.
         */
        public String  has_sign_up;   // 是否已经报名，true 是，false 否
    }
}
