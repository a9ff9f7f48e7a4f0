package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's info event, part of an outside player SDK that no registry
 * serves.
 */
public class InfoBean {
    private InfoCode code = InfoCode.Unknown;
    private String extraMsg;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
