package com.braravex.commonlib.Bean;

import java.io.Serializable;

/**
 * Envelope of every API answer: a status code and a message; "data" is read separately.
 */
public class BaseBean implements Serializable {
    /**
     * These fields are public and also have accessors, and both routes reach the same value.
     * home_name and away_name have no accessors.
     */
    public int code;
    public String msg;
    /** Home and away team of the match a broadcast item comes from. */
    public String home_name;
    public String away_name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
