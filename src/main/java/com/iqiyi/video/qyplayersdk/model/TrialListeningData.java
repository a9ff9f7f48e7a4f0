/*
 * Carries one sound trial: its type code, TYPE_TRY_LISTEN_DOLBY (0) or TYPE_TRY_LISTEN_YUEYIN (1),
 * and where in the video the trial starts and ends. The fields are public and non-final, so the
 * getters and direct field access read the same values.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;

/**
 * 声音试听功能类型，包括杜比和乐音
 */
public final class TrialListeningData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the field layout stays
     * the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 更多发声方式
     * 0,试听杜比
     * 1,试听乐音
     */
    public static final int TYPE_TRY_LISTEN_DOLBY = 0;
    public static final int TYPE_TRY_LISTEN_YUEYIN = 1;
    public int mTryListenType;
    /**
     * 视频试听开始位置
     */
    public int mTryListenStartTime;
    /**
     * 视频试听结束位置
     */
    public int mTryListenEndTime;

    /**
     * Stores the values as given, without checking the type against the two constants or the start
     * against the end.
     */
    public TrialListeningData(int tryListenType, int tryListenStartTime, int tryListenEndTime) {
        this.mTryListenType = tryListenType;
        this.mTryListenStartTime = tryListenStartTime;
        this.mTryListenEndTime = tryListenEndTime;
    }

    public int getTryListenType() {
        return mTryListenType;
    }

    public int getTryListenStartTime() {
        return mTryListenStartTime;
    }

    public int getTryListenEndTime() {
        return mTryListenEndTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TrialListeningData{");
        builder.append("mTryListenType=").append(mTryListenType)
                .append(", mTryListenStartTime=").append(mTryListenStartTime)
                .append(", mTryListenEndTime=").append(mTryListenEndTime)
                .append("}");
        return builder.toString();
    }
}
