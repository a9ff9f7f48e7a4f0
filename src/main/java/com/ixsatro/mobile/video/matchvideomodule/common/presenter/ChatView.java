/*
 * Callbacks through which ChatPresenter delivers parsed match scores and lucky-draw responses.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.presenter;

import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;

public interface ChatView {
    void showResult(long hostScore,long guestScore);
    void showLuckDrawInfo(LuckDrawEntity mLuckDrawInfo);
}
