package com.ixsatro.mobile.video.interactionLiveRoom.entity;

/**
 * What the Agora player needs to join a live room's channel: the engine's app id, the channel,
 * its token and the uid to join with.
 */
public class AgoraOption {
    /**
     * A join needs all four values. Each is kept as the string it was given and is null until set.
     */
    private String appId;
    private String channelName;
    private String token;
    private String uid;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
