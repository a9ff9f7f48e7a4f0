package com.braravex.commonlib.Bean;

import java.io.Serializable;

/**
 * Status and message of a cached answer; the status is compared as text.
 */
public class Result implements Serializable {
    /**
     * The status is kept as a String, so comparisons must use equals rather than numbers.
     */
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
