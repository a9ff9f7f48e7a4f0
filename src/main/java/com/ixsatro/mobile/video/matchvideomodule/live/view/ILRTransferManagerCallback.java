/*
 * Declares one callback that supplies the extra bottom margin for card mode.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

public interface ILRTransferManagerCallback {
    public int getCardModeExtraBottomMargin();
}
