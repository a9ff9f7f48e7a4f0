/*
 * Response model whose resData wraps a list of strings. The list stays null until something
 * assigns it, so readers must check it before iterating.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class ScoreDrawUserListEntity extends SSBaseEntity implements Serializable {
    private ScoreDrawUserList resData;

    public ScoreDrawUserList getResData() {
        return resData;
    }

    public void setResData(ScoreDrawUserList resData) {
        this.resData = resData;
    }

    public class ScoreDrawUserList {
        public List<String> list;
    }
}
