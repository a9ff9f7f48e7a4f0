/*
 * UI flags for gifts and team selection; by default gifts are off, vertical gifts are on and team
 * select is hidden.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

public class LiveGiftAndTeamSelectEntity {
    public boolean giftSwitch = false;
    public boolean giftVerticalSwitch = true;
    public boolean showTeamSelect = false;

}
