/*
 * Host contract, extending the router interface, that the interaction components call back into.
 * It covers login, emoticon dialogs, sending and checking messages, gift switches, reloads and
 * downloads, showing the message layout, orientation and ad state. It also exposes host-owned
 * objects: the activity, the volume subject, the interaction layout and the history message list.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

import android.app.Activity;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveInteractionLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;

import java.util.LinkedList;

public interface IILRInteractiveCallback extends IUnifiedRouterInterface {

    public void gotoLogin();

    void showEmotionDialog();

    void dismissEmoticonDialog();

    /**
     * Returns a boolean so the caller learns whether the message passed the check.
     */
    public boolean sendMsgAndValidCheck(String message);

    public Activity getComponnentActivity();

    public void getCodeLogic(String code, String msg);

    public int getCurrentCanSeeFormat();

    public boolean isGiftSwitch();

    public boolean isSwitchGiftAndRed();

    public void reLoadGiftData();

    public void downLoadAnchorGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean, String path);

    public void showOrHideInteractionMsgLayout(boolean show);

    public  boolean isCurrentChatTab();

    /**
     * Differs from showEmotionDialog by spelling and takes a url and the int gNum, so callers must
     * pick the right one.
     */
    public void showEmoticonDialog(String url, int gNum);

    public void dismissILRChatInteractionDialog();

    public void requestILRAuth();

    /**
     * Gives components the shared volume subject that they register their volume observers with.
     */
    public ILiveVolumeSubject getILiveVolumeSubject();

    public boolean isPortrait();

    public LiveInteractionLayout getLiveInteractionLayout();

    /**
     * Returns the history as a LinkedList, which callers read from the host.
     */
    public LinkedList<LiveMessageEntity> getILRHistoryMessageList();

    public void onScoreDrawMsgClick(LiveMessageEntity data);

    public boolean needShieldUserMessage(String nickName);

    public String getStudioSlcBgColor();
    public boolean isPlayAd();
}
