/*
 * Plays a list of advert videos through a serial-play controller and keeps an advert overlay in
 * step with it. setData turns the advert response into a playlist of every non-empty creative
 * video URL. On the first successful call it builds a ListVideoPlayerView and a CommonAdComponent
 * overlay and wires them to each other; later calls reuse both and only replace the data. Overlay
 * buttons drive the player (resume or pause, mute, and hide, which calls onCompletion), while the
 * player's resume, pause and position callbacks drive the overlay. mRetData, mQpid and mIndex
 * carry the current response and the playing index from setData into those callbacks.
 */
package com.ixsatro.appbusinessui.lib.components.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.entity.BaoKuangADEntity;
import com.ixsatro.appbusinessui.lib.components.player.live.SportPlayerLine2Model;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler;
import com.fenrenor.XAPlugin.video.player.controller.PlayControler;
import com.fenrenor.XAPlugin.video.player.model.ListVideoModel;
import com.fenrenor.XAPlugin.video.player.model.VideoModel;
import com.fenrenor.XAPlugin.video.player.player.ListVideoPlayerView;
import com.fenrenor.XAPlugin.video.player.player.PlayerConfig;
import com.fenrenor.XAPlugin.video.player.player.PlayerListener;
import com.fenrenor.XAPlugin.video.player.player.PlayerSettings;
import com.fenrenor.XAPlugin.video.player.view.ViewManager;

import java.util.List;

public class AdPlayController extends PlayControler<ViewManager> {
    private Context mContext;
    /**
     * Reset to false on each setData call and set true only once a non-empty playlist has been
     * handed to the player.
     */
    private boolean mEnable;

    private ListVideoPlayerView mAdPlayer;
    private CommonAdComponent mCommonAdComponent;

    /**
     * Last index reported by the player's video-changed callback; onAdShowReport uses it to pick
     * an adm entry.
     */
    private int mIndex;
    /**
     * Set by serialPlay and cleared by the next onVideoResume, so the overlay is refreshed once
     * per serial play.
     */
    private boolean isFirstFrame;
    private String mQpid;
    private BaoKuangADEntity.RetData mRetData;

    public AdPlayController(PlayerSettings settings) {
        super(settings);
    }

    /**
     * 初始化广告数据
     */
    public boolean setData(Context context, ViewGroup playerContener, BaoKuangADEntity.RetData retData, String qpid, PlayerListener playerListener) {
        mContext = context;
        mRetData = retData;
        mQpid = qpid;
        mEnable = false;
        ListVideoModel adList = null;
        List<BaoKuangADEntity.AdmBean> adm;
        if (retData != null && retData.adm != null && (adm = retData.adm) != null && adm.size() > 0) {
            adList = new ListVideoModel();
            for (BaoKuangADEntity.AdmBean admBean : adm) {
                // Entries with no creative or no video URLs are skipped rather than failing the
                // whole response.
                if (admBean == null || admBean.creative == null || admBean.creative.video == null
                        || admBean.creative.video.size() <= 0) {
                    continue;
                }
                List<String> video = admBean.creative.video;
                for (String adUrl : video) {
                    // Null or empty URLs are dropped; for example, two entries with one URL each
                    // plus one entry with a null creative give a playlist of size 2.
                    if (!TextUtils.isEmpty(adUrl)) {
                        adList.add(new VideoModel(adUrl));
                    }
                }
            }
        }
        // With nothing playable this returns false, but mContext, mRetData and mQpid have already
        // been replaced.
        if (adList == null || adList.size() <= 0) {
            return mEnable;
        }

        PELogUtils.INSTANCE.i("PlayControler", "Adurl=" + adList.size());
        // Reuse path: the existing player and overlay stay in place, and the sound flag copies the
        // base player's mute state so the overlay shows the matching sound state.
        if (mCommonAdComponent != null) {
            setData(adList);
            retData.sound = !mPlayer.isMute();
            mCommonAdComponent.updateAdData(retData, qpid);
            mEnable = true;
        } else {
            // First-time path: builds the player, the overlay and their wiring.
            final PlayerConfig config = new PlayerConfig();
            config.setPlayerType(1);
            mAdPlayer = new ListVideoPlayerView(mContext, config);
            mAdPlayer.setTag("广告");
            addPlayerListener(playerListener);
            // On each video change the index is stored, the show report runs, and the overlay
            // update is posted to the main thread through the handler.
            mAdPlayer.setOnPlayVideoChangedListener((playerView, videoModel, videoIndex) -> {
                mIndex = videoIndex;
                PELogUtils.INSTANCE.i("PlayControler", "onPlayVideoChanged " + videoIndex);
                onAdShowReport();
                IxsatroAppDefHandler.instance().executeInMainThread(() -> mCommonAdComponent.setVideoIndex(videoIndex));
            });

            mCommonAdComponent = new CommonAdComponent(mContext, new CommonAdComponent.OnCommonAdComponentListener() {

                @Override
                public void onPlayOrPauseClicked(boolean isplay) {
                    if (isplay) {
                        mAdPlayer.resume();
                    } else {
                        mAdPlayer.pause();
                    }
                }

                @Override
                public void onMuteAdClicked(boolean isopend) {
                    // isopend true means sound is turned on, so the player is unmuted.
                    mAdPlayer.setMute(!isopend);
                }

                @Override
                public void onHideComponent() {
                    onCompletion();
                }
            });
            // The player draws into the overlay's player_contener view, so the video appears
            // inside the overlay.
            mAdPlayer.setParentAnchor((ViewGroup) mCommonAdComponent.findViewById(R.id.player_contener));
            SportPlayerLine2Model.VideoAdData vAdData = new SportPlayerLine2Model.VideoAdData();
            vAdData.vm = new AdViewManager(mCommonAdComponent);
            // The response duration is multiplied by 1000; for example, 15 becomes 15000.
            vAdData.duration = retData.duration * 1000L;
            vAdData.url = adList;
            setData(mAdPlayer, vAdData.vm, adList);
            // A single serial segment starts at 0 and lasts the advert duration, played in
            // playerContener.
            setSerialPlay(playerContener, new long[]{0}, new long[]{vAdData.duration});
            mEnable = true;
        }
        return true;
    }

    @Override
    public void serialPlay() {
        super.serialPlay();
        // Set after the base call so that the next onVideoResume refreshes the overlay with the
        // stored response.
        isFirstFrame = true;
    }

    @Override
    public void serialResume() {
        super.serialResume();
        if (mCommonAdComponent != null) {
            mCommonAdComponent.start();
        }
    }

    @Override
    public void serialPause() {
        super.serialPause();
        if (mCommonAdComponent != null) {
            mCommonAdComponent.pause();
        }
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        if (isFirstFrame) {
            isFirstFrame = false;
            // Pushes the stored response and qpid to the overlay once per serial play.
            mCommonAdComponent.updateAdData(mRetData, mQpid);
        }
        if (mCommonAdComponent != null) {
            mCommonAdComponent.start();
        }
    }

    @Override
    public void onVideoPause(boolean showAd) {
        super.onVideoPause(showAd);
        if (mCommonAdComponent != null) {
            mCommonAdComponent.pause();
        }
    }

    private void onAdShowReport() {
        if (mRetData == null) {
            return;
        }
        BaoKuangADEntity.AdmBean admBean = null;
        if (mRetData.adm != null && mRetData.adm.size() > mIndex) {
            admBean = mRetData.adm.get(mIndex);
        }
        if (admBean != null) {
            BaoKuangADEntity.CreativeBean creativeBean = admBean.creative;
        }
    }

    /**
     * Hands the already-built overlay to the base controller as its view, instead of creating a
     * new one.
     */
    public static class AdViewManager extends ViewManager {

        public AdViewManager(CommonAdComponent view) {
            super(view);
        }

        @Override
        protected View onCreateView() {
            return mView;
        }
    }

    /**
     * 获取广告时长
     */
    public int getAdDuration() {
        // Returns 0 before any response is set; otherwise returns the raw response value that
        // setData multiplies by 1000.
        if (mRetData != null) {
            return mRetData.duration;
        }
        return 0;
    }

    @Override
    public void onPositionUpdate(Object param, long position, long duration) {
        super.onPositionUpdate(param, position, duration);
        PELogUtils.INSTANCE.i("PlayControler", "onPositionUpdate==>position=" + position + ", duration=" + duration);
        if (mCommonAdComponent != null) {
            // Passes the current playback position on to the overlay.
            mCommonAdComponent.updateAdDuration(position);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Errors are only logged here, after the base class has handled them.
        PELogUtils.INSTANCE.i("PlayControler", "onError==>what=" + what + ", extra=" + extra);
    }
}
