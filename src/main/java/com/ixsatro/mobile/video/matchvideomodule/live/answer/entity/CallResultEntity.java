/*
 * Response model whose retData holds a list of team ids and team scores, both kept as strings, on
 * top of the shared base entity.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class CallResultEntity extends SSBaseEntity {

    public List<Result> retData;

    public static class Result implements Serializable {
        public String teamId;
        public String teamScore;
    }
}
