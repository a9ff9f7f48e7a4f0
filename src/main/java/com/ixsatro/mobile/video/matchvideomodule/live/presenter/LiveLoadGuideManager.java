/*
 * Process-wide singleton that times a one-off guide card during live playback. The server config
 * sets how long the card shows, after how many progress ticks it triggers, and its background
 * image. Each checkToShowGuide call is one tick of mLiveVideoProgress. When the tick count equals
 * the trigger time and every guard holds, the image is preloaded; once it is ready, a message goes
 * to the registered callback and the match id is blacklisted so the card appears once per match.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.InteractionCardInfo;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关控制：直播服务端中如果以下配置有则进行显示，如果空则不执行显示
 * "liveLoadGuide": {
 *   "showTime": "", ⚠️必填
 *   "triggerTime": "", ⚠️必填
 *   "showImg": "", ⚠️必填
 * },
 * 使用方式：
 * 1、新建 LiveLoadGuideManager.getInstance()
 * 2、直播数据请求成功之后 LiveLoadGuideManager.getInstance().setMatchId(matchId);
 * 3、直播监听回调 LiveLoadGuideManager.getInstance().setILiveLoadGuideCallback(iLiveLoadGuideCallback);
 * 4、直播开始播放时进行清理数据 LiveLoadGuideManager.getInstance().resetLiveVideoProgress();
 * 5、直播播放失败或者其他原因停止播放及时清理 LiveLoadGuideManager.getInstance().onDestroy();
 */
public class LiveLoadGuideManager {

    public static final String TAG = "LiveLoadGuideManager";

    /**
     * Marker activity id set on guide messages; isLoadGuideActivity compares against it to tell
     * guide cards apart from other activities.
     */
    public static String ACTIVITY_ID_LOAD_GUIDE = "0000_";

    //静态内部类的单例模式
    private static final class SInstanceHolder {
        /**
         * The holder class delays creation until getInstance is first called, and Java class
         * initialization makes that creation thread-safe.
         */
        static final LiveLoadGuideManager sInstance = new LiveLoadGuideManager();
    }

    public static LiveLoadGuideManager getInstance() {
        return LiveLoadGuideManager.SInstanceHolder.sInstance;
    }


    private ILiveLoadGuideCallback mILiveLoadGuideCallback;

    private String mMatchId;

    private String showImg; //规则页背景图
    /**
     * -1 means unset, and isValidGuide requires both times to be above zero.
     */
    private int showTime = -1; //规则页显示时长
    private int triggerTime = -1; //规则页触发时长

    /**
     * Counts checkToShowGuide calls since the last reset.
     */
    private long mLiveVideoProgress = 0; //直播播放时长


    public void setLiveLoadGuide(NewStaticConfigEntity.RetDataBean.LiveLoadGuide liveLoadGuide) {
        // Cleared first so that a null config, or one with empty fields, disables the guide
        // instead of keeping older values.
        resetData();
        if (liveLoadGuide != null) {
            if (StringUtils.isNotEmpty(liveLoadGuide.getShowTime())) {
                // The value must be a plain decimal integer; Integer.parseInt throws
                // NumberFormatException for anything else, and nothing here catches it.
                showTime = Integer.parseInt(liveLoadGuide.getShowTime());
            }
            if (StringUtils.isNotEmpty(liveLoadGuide.getTriggerTime())) {
                triggerTime = Integer.parseInt(liveLoadGuide.getTriggerTime());
            }
            showImg = liveLoadGuide.getShowImg();
        }
    }

    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    public void resetLiveVideoProgress() {
        mLiveVideoProgress = 0;
    }

    public void setILiveLoadGuideCallback(ILiveLoadGuideCallback callback) {
        mILiveLoadGuideCallback = callback;
    }

    public boolean isLoadGuideActivity(String activityId) {
        return LiveLoadGuideManager.ACTIVITY_ID_LOAD_GUIDE.equals(activityId);
    }

    /**
     * Match ids whose guide has already been shown. Entries are only ever added, so each match
     * gets the guide at most once while the process lives.
     */
    private final List<String> mBlackList = new ArrayList<>();

    public void checkToShowGuide(String matchId) {
        Logcat.e(TAG, "checkToShowGuide: " + matchId + " progress " + mLiveVideoProgress + " showTime " + triggerTime);
        if (isValidGuide()) {
            // Compares exactly against the count before it is incremented. With triggerTime 5 and
            // progress reset to 0, the calls see 0, 1, 2, 3, 4, 5, so the sixth call fires.
            if (triggerTime == mLiveVideoProgress) {
                LiveMessageEntity msg = new LiveMessageEntity();
                msg.setType(2024);
                msg.setMatchId(matchId);
                msg.setActivityId(ACTIVITY_ID_LOAD_GUIDE);
                msg.setActivityBottomPic(showImg);
                msg.setActivityDisplayTime(showTime);
                List<InteractionCardInfo> list = new ArrayList<>();
                // A single default InteractionCardInfo forms the card list.
                list.add(new InteractionCardInfo());
                msg.setCardList(list);
                // The image load is asynchronous, so the callback runs later and only if the image
                // loads. A failed load shows nothing, and returning false leaves Glide's normal
                // handling in place.
                Glide.with(SSApplication.getInstance()).load(showImg).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Rechecks the current match and callback, because either may have changed
                        // while the image loaded, for example through onDestroy.
                        if (TextUtils.equals(mMatchId, matchId) && mILiveLoadGuideCallback != null) {
                            mBlackList.add(matchId); // 添加到黑名单
                            mILiveLoadGuideCallback.showLiveLoadGuide(msg);
                        }
                        return false;
                    }
                }).preload();
            }
        }

        // Advances on every call, including calls where the guide is not valid. A trigger time
        // that passes before the guide becomes valid is therefore not reached again until
        // resetLiveVideoProgress.
        mLiveVideoProgress++;
    }

    /**
     * Clears the match id and callback so that isValidGuide fails and any pending image callback
     * is ignored; the blacklist and the config are kept.
     */
    public void onDestroy() {
        mMatchId = "";
        mILiveLoadGuideCallback = null;
        resetLiveVideoProgress();
    }

    private void resetData() {
        showTime = -1;
        triggerTime = -1;
        showImg = null;
    }

    private boolean isValidGuide() {
        // Requires a logged-out user, complete config, a current match id and callback, and a
        // match not yet blacklisted. The blacklist check uses mMatchId, not the id passed to
        // checkToShowGuide.
        return showTime > 0
                && triggerTime > 0
                && !LoginUtils.isLogin()
                && StringUtils.isNotEmpty(showImg)
                && StringUtils.isNotEmpty(mMatchId)
                && mILiveLoadGuideCallback != null
                && !mBlackList.contains(mMatchId);
    }

    public interface ILiveLoadGuideCallback {
        void showLiveLoadGuide(LiveMessageEntity msg);
    }
}
