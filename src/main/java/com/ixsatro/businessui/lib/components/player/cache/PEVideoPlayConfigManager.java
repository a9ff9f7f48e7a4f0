/*
 * Process-wide singleton that keeps resume positions per video id in memory and decides whether
 * playback may start by itself on a mobile network. putContinuePlayProgress filters each position
 * through checkUsableProgress before storing it or dropping it. getContinuePlayProgress reads the
 * position back and falls back to 0. The mobile-network decision checks, in order, the current
 * network type, a host player setting and two preference values written by the two save methods.
 */
package com.ixsatro.businessui.lib.components.player.cache;

import com.ixsatro.base.lib.utils.PEDateUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.storage.PEPlayerPreference;

import java.util.HashMap;

public class PEVideoPlayConfigManager {

    private final String TAG = "VideoPlayConfigManager";
    /**
     * Resume positions keyed by video id. Only putContinuePlayProgress adds entries, the remove
     * and clear methods empty them, and nothing is kept once the process ends.
     */
    private final HashMap<String,Long> mContinuePlayCache = new HashMap<>();

    /**
     * Holder idiom: the JVM builds the single instance the first time getInstance touches this
     * class, with no explicit locking.
     */
    private static final class SInstanceHolder{
        private static final PEVideoPlayConfigManager sInstance = new PEVideoPlayConfigManager();
    }

    private PEVideoPlayConfigManager(){
    }

    public static PEVideoPlayConfigManager getInstance() {
       return SInstanceHolder.sInstance;
    }

    public long getContinuePlayProgress(String vid){
        PELogUtils.INSTANCE.d(TAG, "getContinuePlayVal：Vid： "+vid+" val: "+mContinuePlayCache.get(vid));
        Long val = mContinuePlayCache.get(vid);
        // An id with no entry returns 0, the same value as a stored start position.
        return val == null ? 0: val;
    }

    public void putContinuePlayProgress(String vid, Long currentPosition, long duration) {
        if (PEStringUtils.INSTANCE.isEmpty(vid)){
            return;
        }
        PELogUtils.INSTANCE.d(TAG, "putContinuePlayProgress: vid: "+vid+" progress: "+currentPosition+" totalLen: "+duration+" check: "+checkUsableProgress(currentPosition,duration));
        // An unusable position also removes any older entry for the id, so a video watched to its
        // end has no resume point afterwards.
        if (!checkUsableProgress(currentPosition,duration)){
            mContinuePlayCache.remove(vid);
            return;
        }
        mContinuePlayCache.put(vid,currentPosition);
    }

    public void removeContinuePlayProgress(String vid){
        mContinuePlayCache.remove(vid);
    }

    public void clearAllCache(){
        mContinuePlayCache.clear();
    }

    private boolean checkUsableProgress(Long currentPosition, long duration) {
        //认为0可以存储。。
        if (currentPosition != null && currentPosition == 0) {
            return true;
        }
        if (currentPosition != null && duration > 0) {
            //接近片尾（距结尾不足5且已播放90%及以上）时不记录进度
            if (currentPosition >= duration - 5 && currentPosition >= duration * 0.9) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true off mobile networks, or when the host setting allows mobile play. Otherwise it
     * returns true if either prompt choice was saved: the permanent flag set to false, or a saved
     * time on the same day as now.
     */
    public boolean isCanAutoPlayingOnMobile() {
        if (!PENetworkUtils.INSTANCE.isMobileNetwork(PEBusinessUILib.INSTANCE.getHostApi().getAppContext())) return true;// 非手机网络则直接播放
        if (PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().isSettingCanPlayOnMobileNetWork()) return true;
        // 以下逻辑为：移动网络下，用户在播放器提示界面选择了继续播放，不再进行提示
        // 条件满足任意一个，就可以自动播放
        // 条件1、选择了不再提醒
        // 条件2、当天已选择不再提醒
        return !isShowNoMoreHintPlayingOnMobile() || !isShowTodayNoMoreHintPlayingOnMobile();
    }

    public void saveNoMoreHintPlayingOnMobile() {
        // Writing false under this key makes isShowNoMoreHintPlayingOnMobile return false from
        // then on; when the key is absent it returns true.
        PEPlayerPreference.INSTANCE.putBoolean("no_more_hint_playing_on_mobile2", false);
    }
    public boolean isShowNoMoreHintPlayingOnMobile() {
        return PEPlayerPreference.INSTANCE.getBoolean("no_more_hint_playing_on_mobile2",true);
    }
    public void saveTodayNoMoreHintPlayingOnMobile() {
        // Saves the current time in milliseconds; isShowTodayNoMoreHintPlayingOnMobile compares it
        // by calendar day, so the choice lasts until the day changes.
        PEPlayerPreference.INSTANCE.putLong("today_no_more_hint_playing_on_mobile", System.currentTimeMillis());
    }
    public boolean isShowTodayNoMoreHintPlayingOnMobile() {
        long settingTime = System.currentTimeMillis();
        // Reads the time saved by saveTodayNoMoreHintPlayingOnMobile, or 0 if none was saved.
        long todayTime = PEPlayerPreference.INSTANCE.getLong("today_no_more_hint_playing_on_mobile", 0l);
        return !PEDateUtils.INSTANCE.isSameDay(settingTime, todayTime);
    }
}
