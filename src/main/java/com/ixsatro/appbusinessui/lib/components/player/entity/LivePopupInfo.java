/*
 * Carries what a live-room popup shows: tip text, a group id, a volume count, buttons, and a flag
 * for the more-products button. It also stores the trial-watch context it was built for. That
 * context (a TrySeeWay, whether the room has a trial, whether playback is inside the trial window)
 * is set only by the constructor and has no setters, so it stays fixed for the instance. The other
 * fields are filled by setters after construction. Buttons reuse
 * LivePopupInfoResponseBody.ButtonBean, so button lists from that response type fit here directly.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import com.ixsatro.businessui.lib.components.player.constant.TrySeeWay;

import java.util.List;

public class LivePopupInfo {

    //控制最底下是否要做“多支乒超”按钮
    private boolean isShowMoreProduct;
    private int volumeNums;
    private String grpid;
    private String tipText;
    /**
     * Null until setButtons; the given list reference is stored as is, not copied.
     */
    private List<LivePopupInfoResponseBody.ButtonBean> buttons;
    private TrySeeWay trySeeWay;
    private boolean roomHasTrySee;
    private boolean inTrySeeTime;


    public boolean isShowMoreProduct() {
        return isShowMoreProduct;
    }

    public void setShowMoreProduct(boolean showMoreProduct) {
        isShowMoreProduct = showMoreProduct;
    }

    /**
     * There is no no-arg constructor, so every instance must state its trial-watch context when
     * created; trySeeWay is stored as passed, null included.
     */
    public LivePopupInfo(TrySeeWay trySeeWay, boolean roomHasTrySee, boolean inTrySeeTime) {
        this.trySeeWay = trySeeWay;
        this.roomHasTrySee = roomHasTrySee;
        this.inTrySeeTime = inTrySeeTime;
    }

    public List<LivePopupInfoResponseBody.ButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<LivePopupInfoResponseBody.ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public int getVolumeNums() {
        return volumeNums;
    }

    public void setVolumeNums(int volumeNums) {
        this.volumeNums = volumeNums;
    }

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public TrySeeWay getTrySeeWay() {
        return trySeeWay;
    }

    public boolean isRoomHasTrySee() {
        return roomHasTrySee;
    }

    public boolean isInTrySeeTime() {
        return inTrySeeTime;
    }
}
