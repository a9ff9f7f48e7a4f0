/*
 * Carries the live player's state while it moves into or out of a floating window: the player view
 * and model, play data, current album, playback speed, the page action to return to, mute, ad
 * presenter and error and full-screen flags. It has no logic; callers fill the public fields and
 * read them back on the other side. The old login and VIP fields keep values captured earlier so a
 * caller can compare them later.
 */
package com.ixsatro.businessui.lib.components.player.floating;

import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;

public class PELiveFloatingData {
    public String qpid;
    public BaseBusinessPlayerView mIPEBizVideoView;
    public IPESportPlayerModel mSportPlayerModel;
    public boolean oldLoginStatus;
    public String oldAllVips;
    public PEPlayData mPlayData;
    public String mCurAlbumId;
    public PESpeedBean speedBean;
    public PEFloatingWindowAction action;
    public boolean isMuteStatus;
    public PlayerAdPresenter playerAdPresenter;
    public boolean isFloatingError;
    public boolean isScreenFull;

    /**
     * The text lists ids, flags, the view, the play data and the action for logging.
     */
    @Override
    public String toString() {
        return "PELiveFloatingData{" +
                "qpid='" + qpid + '\'' +
                ", mIPEBizVideoView=" + mIPEBizVideoView +
                ", oldLoginStatus=" + oldLoginStatus +
                ", oldAllVips='" + oldAllVips + '\'' +
                ", mPlayData=" + mPlayData +
                ", mCurAlbumId='" + mCurAlbumId + '\'' +
                ", action=" + action +
                ", isMuteStatus=" + isMuteStatus +
                ", isFloatingError=" + isFloatingError +
                ", isScreenFul=" + isScreenFull +
                '}';
    }
}
