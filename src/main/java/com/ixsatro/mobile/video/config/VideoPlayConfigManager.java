/*
 * Keeps playback settings for the whole process in one lazily created instance. The auto-play
 * flags go through SettingPresenter, and the network check also reads SSPreference. The mute flag
 * and the per-video resume positions live only in this object's memory; putContinuePlayProgress
 * stores a position after a usability check, and getContinuePlayProgress reads it back.
 */
package com.ixsatro.mobile.video.config;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter;

import java.util.HashMap;

public class VideoPlayConfigManager {
    private final String TAG = VideoPlayConfigManager.class.getSimpleName();
    /**
     * Starts true and is not persisted, so each new process begins muted until setAllVideoMute
     * changes it.
     */
    private boolean mIsAllVideoMute = true;
    /**
     * Maps a video id to its last usable position; entries leave only through
     * putContinuePlayProgress or removeContinuePlayProgress.
     */
    private final HashMap<String, Integer> mContinuePlayCache;
    private static VideoPlayConfigManager sInstance;

    private VideoPlayConfigManager() {
        mContinuePlayCache = new HashMap<>();
    }

    public static VideoPlayConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoPlayConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoPlayConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 移动网络是否允许自动播放
     */

    public boolean isMobileNetWorkAutoPlay() {
        boolean  val = SettingPresenter.getMobileIsAutoPlay();
        Logcat.e(TAG,"isMobileNetWorkAutoPlay："+val);
        return val;
    }

    public void setMobileNetWorkAutoPlay(boolean isAutoPlay) {
        SettingPresenter.setIsMobileAutoPlay(isAutoPlay);
    }

    /**
     * WIFI 网络是否允许自动播放
     */
    public boolean isWIFINetWorkAutoPlay() {
        boolean  val = SettingPresenter.getWIFIIsAutoPlay();
        Logcat.e(TAG,"isWIFINetWorkAutoPlay："+val);
        return val;
    }

    public void setWIFINetWorkAutoPlay(boolean isAutoPlay) {
        SettingPresenter.setIsWIFIAutoPlay(isAutoPlay);
    }


    /**
     * No connection means no auto-play. With connection type 2 the IS_AUTO_PLAY preference
     * decides, and any other connected type uses the mobile setting.
     */
    public boolean checkCanAutoPlayByNetWorkState() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            return false;
        }
        // 2: WIFI 连接
        if (RSNetUtils.getNetConnectType(SSApplication.getInstance()) == 2) {
            return SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        } else {
            return getInstance().isMobileNetWorkAutoPlay();
        }
    }

    /**
     * 是否开启所有视频静音播放
     */
    public boolean isAllVideoMute() {
        Logcat.e(TAG,"isAllVideoMute："+mIsAllVideoMute);
        return mIsAllVideoMute;
    }

    public void setAllVideoMute(boolean mIsAllVideoMute) {
        this.mIsAllVideoMute = mIsAllVideoMute;
    }

    /**
     * 获取缓存的播放时间
     *
     * @param vid
     * @return 无缓存时返回 0
     */
    public int getContinuePlayProgress(String vid) {
        Logcat.e(TAG ,"getContinuePlayVal：Vid： "+vid+" val: "+mContinuePlayCache.get(vid));
        Integer cur = mContinuePlayCache.get(vid);
        // An unknown id and a stored position of 0 both give 0.
        if (cur == null) {
            return 0;
        } else {
            return cur;
        }
    }


    /**
     * 缓存播放的位置数据
     *
     * @param vid
     */
    public void putContinuePlayProgress(String vid, Integer curPos, int totalLen) {
        Logcat.e(TAG ,"putContinuePlayProgress: vid: "+vid+" progress: "+curPos+" totalLen: "+totalLen+" check: "+checkUsableProgress(curPos, totalLen));
        // An unusable position also drops any earlier entry for the id, so a near-finished video
        // does not resume from an old spot.
        if (!checkUsableProgress(curPos, totalLen)) {
            mContinuePlayCache.remove(vid);
        } else {
            mContinuePlayCache.put(vid, curPos);
        }
    }

    public void removeContinuePlayProgress(String vid) {
        mContinuePlayCache.remove(vid);
    }


    /**
     * A position of 0 is always kept. Any other position needs a length above 0 and must not be
     * both within 5 of the end and at least 90% through. With length 100, 96 is rejected and 93 is
     * kept; with length 30, 26 is kept because it is under 27. A null position fails.
     */
    private boolean checkUsableProgress(Integer curPos, int totalLen) {
        if (curPos != null && curPos == 0) {
            return true;
        }

        if (curPos != null && totalLen > 0) {
            // 进度既在最后5秒内又超过90%时视为已播完, 不再缓存
            if (curPos >= (totalLen - 5) && curPos >= totalLen * 0.9) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
