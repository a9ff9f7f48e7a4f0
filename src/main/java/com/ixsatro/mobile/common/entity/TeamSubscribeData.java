package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class TeamSubscribeData implements Serializable {
    /**
     * A primitive, so it reads false whenever it was never set.
     */
    private boolean successOK;
    /** the ids of the teams that the user follows */
    private List<String> data;

    public boolean isSuccessOK() {
        return successOK;
    }

    public void setSuccessOK(boolean successOK) {
        this.successOK = successOK;
    }

    /**
     * Null until set; check before iterating.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
