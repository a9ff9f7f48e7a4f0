/*
 * Holds the current streamer choice and its room config as one mutable pair. isSelected looks only
 * at the streamer, so a config without a streamer still counts as no selection. assign and the
 * two-argument constructor write both fields together, and clear nulls both.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import java.io.Serializable;

/**
 * 主播选择信息：保存选中的主播与直播间配置。
 * 用 streamer 引用判定是否选中，切主播 / 清主播只需调整本Bean的字段。
 */
public class SelectNamiStreamerBean implements Serializable {
    private NamiLiveRoomEntity.NamiStreamer streamer;
    private NamiLiveRoomEntity.NamiLiveRoomConfig config;

    public SelectNamiStreamerBean() {
    }

    public SelectNamiStreamerBean(NamiLiveRoomEntity.NamiStreamer streamer,
                                   NamiLiveRoomEntity.NamiLiveRoomConfig config) {
        this.streamer = streamer;
        this.config = config;
    }

    public NamiLiveRoomEntity.NamiStreamer getStreamer() {
        return streamer;
    }

    /**
     * Setting a streamer alone leaves any earlier config in place, which can pair it with another
     * streamer's config; assign replaces both at once.
     */
    public void setStreamer(NamiLiveRoomEntity.NamiStreamer streamer) {
        this.streamer = streamer;
    }

    public NamiLiveRoomEntity.NamiLiveRoomConfig getConfig() {
        return config;
    }

    public void setConfig(NamiLiveRoomEntity.NamiLiveRoomConfig config) {
        this.config = config;
    }

    /** 当前是否已选中某个主播 */
    public boolean isSelected() {
        return streamer != null;
    }

    /** 清空全部字段 */
    public void clear() {
        this.streamer = null;
        this.config = null;
    }

    /** 同步选中：同时写入 streamer + config */
    public void assign(NamiLiveRoomEntity.NamiStreamer streamer,
                       NamiLiveRoomEntity.NamiLiveRoomConfig config) {
        this.streamer = streamer;
        this.config = config;
    }
}
