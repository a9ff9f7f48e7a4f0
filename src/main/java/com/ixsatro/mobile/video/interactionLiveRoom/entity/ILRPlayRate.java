package com.ixsatro.mobile.video.interactionLiveRoom.entity;

import com.ixsatro.mobile.iqyplayer.utils.PlayerRate;

/**
 * The rate of the current line: the player's rate for the IQY player, or the channel, token and
 * uid for the Agora player; state is the room state the line was picked for.
 */
public class ILRPlayRate {
    /**
     * Which fields matter depends on the player: playerRate for IQY, and swChannelId, token and
     * uId for Agora. The rest stay null.
     */
    private String format;
    private PlayerRate playerRate;
    private String swChannelId;
    private String token;
    private String uId;
    /**
     * The room state the line was picked for; 0 if it was never set.
     */
    private int state;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public PlayerRate getPlayerRate() {
        return playerRate;
    }

    public void setPlayerRate(PlayerRate playerRate) {
        this.playerRate = playerRate;
    }

    public String getSwChannelId() {
        return swChannelId;
    }

    public void setSwChannelId(String swChannelId) {
        this.swChannelId = swChannelId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
