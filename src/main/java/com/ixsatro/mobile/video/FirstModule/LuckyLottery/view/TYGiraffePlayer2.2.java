package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;
import com.ixsatro.mobile.video.view.OnTaskProgressListener;

import java.util.LinkedList;
import java.util.List;
import org.json.JSONObject;

public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener{
    private int audio;
    private String matchid;
    private OnTaskProgressListener mTaskSeekListener;
    private Query $;
    private boolean isLock;
    private View rootView;
    private int defaultTimeout;
    private Handler handler;
    public NavVideViewCallBack callBack;
    private boolean portrait;
    private boolean isShowing;
    private CharSequence title;
    private final AudioManager audioManager;
    private boolean volumeClose;
    private int volumePercent;
    private int STATUS_LOADING;
    private int STATUS_PLAYING;
    private int STATUS_COMPLETED;
    private int status;
    private boolean isShowPrompt;
    private boolean isHasLine;
    private boolean isAbleBarrage;
    private int showPromptNum;
    private int sameTimeGmesCount;
    private String video_count;
    private boolean isPlayAd;
    private boolean isIQYSwitchOpen;
    private boolean isVideoStart;
    private boolean fristStart;
    private boolean isShowPlayControl;
    private String mIsIQYLine;
    public String mQiPuId;
    public int currentBitStream;
    private final View.OnClickListener onClickListener;
    public LinkedList<Bitmap> mCacheBitmap;
    public MultiVideoView multiView;

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;

    public void setSpecialPage(boolean specialPage) {
        isSpecialPage = specialPage;
    }

    private boolean isSpecialPage;
    private RelativeLayout rl_event_fl;
    private boolean isFullScreen;
    public boolean isShowBoxAd;
    private boolean hasSameTimeGames;
    private String chatId;
    boolean showVolumeBtn;
    SameTimeGamesMessageEntity sameTimeGamesMessageEntity;
    private boolean isTrySee;

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }


    public void setTaskSeekListener(OnTaskProgressListener taskSeekListener) {
        mTaskSeekListener = taskSeekListener;
    }

    /**
     * An empty format leaves the previous bit stream unchanged. The value is parsed with
     * Utils.parseInt, not Integer.parseInt.
     */
    public TYGiraffePlayer2 setCurrentFormate(String currentFormate) {
        if(!TextUtils.isEmpty(currentFormate)){
            currentBitStream = Utils.parseInt(currentFormate);
            Logcat.d("GiraffePlayer2","当前爱奇艺播放码率="+currentFormate);
        }
        return this;
    }


    public TYGiraffePlayer2 setQiPuId(String qiPuId) {
        mQiPuId = qiPuId;
        return this;
    }

    /* 开始时间 MS */
    private long mStartTime;

    /**
     * Negative start times are clamped to 0 ms.
     */
    public TYGiraffePlayer2 setStartTime(long startTime) {
        mStartTime = Math.max(0, startTime);
        return this;
    }
    public long getStartTime(){
        return mStartTime;
    }

    public TYGiraffePlayer2 isIQYLine(String canIqyPlayer) {
        mIsIQYLine = canIqyPlayer;
        return this;
    }

    public void setIsIQYSwitchOpen(String isIQYSwitchOpen) {
        // Only the exact string "1" enables the switch; null or any other value disables it.
        boolean isOPen = TextUtils.equals(isIQYSwitchOpen, "1");
        Logcat.d("GiraffePlayer2","能否使用爱奇艺播放"+isOPen);
        this.isIQYSwitchOpen = isOPen;
    }

    /**
     * Null bitmaps are skipped so the cache holds only real frames.
     */
    public void addBitmap(Bitmap bitmp) {
        if(bitmp != null){
            mCacheBitmap.add(bitmp);
        }
    }

    /**
     * Shows the loading speed and restarts playback, then re-arms the control panel auto-hide.
     */
    public void retryPlayVideo() {
        $.id(R.id.app_video_status).gone();
        if (fristStart) {
            fristStart = false;
        }
        showSpeed(true, true);
        playVideo();
        this.show(defaultTimeout);
    }

    /**
     * Does nothing when the screen is not locked; otherwise restores the live controls and re-arms
     * the auto-hide.
     */
    public void unlockScreen() {
        if(isLock){
            isLock=false;
            $.id(R.id.lock_screen_rl).gone();
            $.id(R.id.live_rl).visible();
            show(defaultTimeout);
        }
    }

    private void showGiftButton() {
        if (!TextUtils.isEmpty(chatId)) {
            $.id(R.id.rv_live_gift).visible();
            showGiftImage();
        } else {
            $.id(R.id.rv_live_gift).gone();
        }
    }

    /**
     * When multi mode is active the entity is only flagged for a later update and nothing else
     * changes; a null entity here throws before the null branch below is reached.
     */
    public void setSwitchScreenMessage(SameTimeGamesMessageEntity sameTimeGamesMessageEntity, JSONObject sameTimeGemsJson) {
        if (multiView.isInMultiMode) {
            sameTimeGamesMessageEntity.setNeedDelayUpdate(true);
            return;
        }
        if (sameTimeGamesMessageEntity != null) {
            this.sameTimeGamesMessageEntity = sameTimeGamesMessageEntity;
            // A count of exactly "0" clears the flag without passing the JSON to multiView; any
            // other value, empty or null included, passes the JSON on and sets the flag.
            if ("0".equals(sameTimeGamesMessageEntity.getCount())) {
                hasSameTimeGames = false;
            } else {
                multiView.getMatchDataSucc(sameTimeGemsJson);
                hasSameTimeGames = true;
            }
            if (isPlayAd || isTrySee || portrait || isLock) {
                $.id(R.id.app_screen_change_img).gone();
                $.id(R.id.switchscreen_prompt_tv).gone();
                $.id(R.id.switchscreen_prompt_img).gone();
                $.id(R.id.app_text_video).gone();
            }
            if (!isPlayAd && !isTrySee && !portrait && !isLock) {
                if (!TextUtils.isEmpty(sameTimeGamesMessageEntity.getCount())) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric count; only
                    // an empty or null count is guarded against by the check above.
                    if (sameTimeGmesCount != Integer.parseInt(sameTimeGamesMessageEntity.getCount())) {
                        sameTimeGmesCount = Integer.parseInt(sameTimeGamesMessageEntity.getCount());
                        // The panel and the same-time games view appear only when the count
                        // actually changed, playback is running, no multi, dot or red-rain/answer
                        // mode is active, the play controls are enabled and the new count is not
                        // zero.
                        if (isPlaying() && !multiView.isInMultiMode && !multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl&&sameTimeGmesCount!=0) {
                            show(defaultTimeout);
                            showSameTimeGamesView(sameTimeGamesMessageEntity);
                        }
                    }
                }
            }
            // This repeats the count sync of the block above, so the count is stored even when the
            // prompt was not shown; after the first block has run the values already match and
            // nothing changes.
            if (!isPlayAd && !isTrySee && !portrait && !isLock) {
                if (!TextUtils.isEmpty(sameTimeGamesMessageEntity.getCount())) {
                    if (sameTimeGmesCount != Integer.parseInt(sameTimeGamesMessageEntity.getCount())) {
                        sameTimeGmesCount = Integer.parseInt(sameTimeGamesMessageEntity.getCount());
                    }
                }
            }
        } else {
            this.sameTimeGamesMessageEntity = null;
            hasSameTimeGames = false;
            multiView.getMatchDataSucc(null);
            sameTimeGmesCount = 0;
            showSameTimeGamesView(null);
            $.id(R.id.app_screen_change_img).gone();
            $.id(R.id.switchscreen_prompt_tv).gone();
            $.id(R.id.switchscreen_prompt_img).gone();
            $.id(R.id.app_text_video).gone();
        }
    }


    /**
     * Returns early when the entity is null or its count is "0", and also during an ad or a trial
     * view, so the switch-screen button is shown only with a real count.
     */
    private void showSameTimeGamesView(SameTimeGamesMessageEntity sameTimeGamesMessageEntity) {
        if (sameTimeGamesMessageEntity != null && !"0".equals(sameTimeGamesMessageEntity.getCount())) {
        } else {
            return;
        }
        if (isPlayAd || isTrySee) {
            return;
        }
        video_count = sameTimeGamesMessageEntity.getCount();
        $.id(R.id.app_screen_change_img).visible();
        UploadUtil.getInstance().uploadBMScreenButtonClickOrShow("2011","2", matchid);
        //切屏按钮点击或展示上报
        if (!isVideoStart) {
            isVideoStart = true;
            $.id(R.id.switchscreen_prompt_img).visible();
            TextView prestr = (TextView) $.id(R.id.switchscreen_prompt_tv).getView();
            prestr.setText(sameTimeGamesMessageEntity.getPrompt());
            //自适应的调整提示文字的位置
            RelativeLayout.LayoutParams sametime_prompt_tvLayoutParams = getSameTimeGamesLayoutParams(prestr);
            prestr.setLayoutParams(sametime_prompt_tvLayoutParams);
            prestr.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(8, 3000);
        } else {
            $.id(R.id.app_text_video).visible();
            ((TextView) $.id(R.id.app_text_video).getView()).setText("同期" + video_count + "场");
        }
    }

    public void setShowVideoNum() {
        showSameTimeGamesView(sameTimeGamesMessageEntity);
    }

    /**
     * The event data is always cached, but the overlay is shown only in landscape, outside trial
     * view, outside multi, dot and red-rain/answer modes and with no box ad. An entity with an
     * empty split list hides the overlay.
     */
    public void showAlEventData(AIEventEntity aiEventEntity) {
        if (multiView != null && !portrait && !isTrySee && !multiView.isInMultDotiMode && !multiView.isInMultiMode && !isShowBoxAd && !multiView.isEnterRedRainOrAnswer) {
            if (aiEventEntity != null && aiEventEntity.getRetData() != null && aiEventEntity.getRetData().getSplitData() != null && aiEventEntity.getRetData().getSplitData().size() > 0) {
                List<AIEventEntity.SplitDataEntity> splitDataEntities = aiEventEntity.getRetData().getSplitData();
                CacheUtils.mCacheAlEventEntity = aiEventEntity;
                updateAIEvent(splitDataEntities);
                multiView.updateAIEvent2(splitDataEntities);
                rl_event_fl.setVisibility(View.VISIBLE);
                // The panel is revealed only while loading, playing or completed and not locked,
                // so AI events do not wake a locked screen.
                if ((status == STATUS_PLAYING || status == STATUS_LOADING|| status == STATUS_COMPLETED) && !isLock) {
                    show(defaultTimeout);
                }
            } else {
                rl_event_fl.setVisibility(View.GONE);
            }
        } else {
            CacheUtils.mCacheAlEventEntity = aiEventEntity;
            rl_event_fl.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the right margin that centres the prompt under the switch button, for example 120
     * dp plus 45 dp for a normal page, minus half the text width, minus 20 px. The result can be
     * negative when the text is wide.
     */
    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView sametime_prompt_tv) {
        int paddingLeft = 0;
        if (isAbleBarrage) {
            paddingLeft = ScreenUtils.dip2px(rootView.getContext(), 170);
        } else {
            paddingLeft = ScreenUtils.dip2px(rootView.getContext(), 120);
        }
        if (!isSpecialPage) {
            paddingLeft = paddingLeft + ScreenUtils.dip2px(rootView.getContext(), 45);
        }
        int txWidth = (int) sametime_prompt_tv.getPaint().measureText(sametime_prompt_tv.getText().toString());
        // Half the measured text width is subtracted so the text is centred on the anchor point;
        // the extra 20 is in raw pixels, not dp.
        paddingLeft = paddingLeft - txWidth / 2 - 20;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sametime_prompt_tv.getLayoutParams();
        layoutParams.rightMargin = paddingLeft;
        return layoutParams;
    }

    public void setCallBack(NavVideViewCallBack callBack) {
        this.callBack = callBack;
    }

    public IQYPlayerCallBack mIQYPlayerCallBack;
    public void setIpYplayVideoCallBack(IQYPlayerCallBack iqyPlayerCallBack) {
        mIQYPlayerCallBack = iqyPlayerCallBack;
    }

    /**
     * Only hiding is handled. Passing true leaves isAbleBarrage and the views as they are.
     */
    public void setBarrageImageVisibale(boolean visibale) {
        if (!visibale) {
            this.isAbleBarrage = false;
            $.id(R.id.app_barrage_img).invisible();
            $.id(R.id.iv_live_gift_cont).invisible();
            $.id(R.id.send_barrage_img).gone();
        }
    }

    /**
     * Three-state mute toggle. A nonzero audio saves the current music volume into both audio and
     * volumePercent, mutes the stream and zeroes audio. With both values zero only the icons flip,
     * since there is no volume to restore. Otherwise the stream is restored from volumePercent.
     */
    private void setVideoVolume() {
        if (this.audio != 0) {
            volumeClose = true;
            $.id(R.id.iv_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
            // The chained assignment keeps volumePercent as the restore value; audio is set to
            // zero two lines later so the next call takes the restore branch.
            this.volumePercent = this.audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            this.audio = 0;
        } else if (this.audio == 0 && this.volumePercent == 0) {
            if (volumeClose) {
                volumeClose = false;
                $.id(R.id.iv_video_close_volume).image(R.drawable.close_volume_normal);
                $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
                $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
            } else {
                volumeClose = true;
                $.id(R.id.iv_video_close_volume).image(R.drawable.colse_volume_red);
                $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
                $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
            }
        } else {
            volumeClose = false;
            this.audio = this.volumePercent;
            $.id(R.id.iv_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volumePercent, 0);
        }

    }

    /**
     * All three volume buttons are hidden whatever isShow is; the flag is only stored.
     */
    public void showVolumeBtn(boolean isShow) {
        showVolumeBtn = isShow;
        $.id(R.id.app_video_close_volume).gone();
        $.id(R.id.iv_video_close_volume).gone();
        $.id(R.id.ad_video_close_volume).gone();
    }


    /**
     * The layout params are built before the early return and are applied only in the branch with
     * lines. isShowPrompt makes the prompt show at most once until something resets it.
     */
    private void showPrompt() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isTrySee || isShowPrompt) {
            return;
        }
        if (isHasLine) {//有线路
            isShowPrompt = true;
            if (this.rootView != null && this.rootView.getContext() != null) {
                if (isFullScreen) {
                    // The margin of 83 dp in full screen versus 33 dp otherwise is applied only
                    // when a context is available; without one the params keep no margin.
                    linearParams.rightMargin = $.dip2pixel(this.rootView.getContext(), 83);
                } else {
                    linearParams.rightMargin = $.dip2pixel(this.rootView.getContext(), 33);
                }
            }
            $.id(R.id.prompt_line_img).getView().setLayoutParams(linearParams);
            $.id(R.id.prompt_line_img).visible();
            $.id(R.id.prompt_img).gone();
            if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                $.id(R.id.app_video_line).visible();
            }
        } else {//无线路
            // This check is always true inside the else branch. Without lines the prompt is shown
            // only in full screen, so in a small window isShowPrompt stays false and a later call
            // can try again.
            if(!isHasLine){
                if (isFullScreen) {
                    isShowPrompt = true;
                    $.id(R.id.prompt_img).visible();
                    $.id(R.id.prompt_line_img).gone();
                }
            }

        }

        if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
            $.id(R.id.prompt_rl).visible();
        }
        $.id(R.id.language_rate_rl).visible();
        $.id(R.id.video_bottom_rl).visible();

        if (isFullScreen) {
            if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                $.id(R.id.app_video_rate).visible();
                $.id(R.id.bottem_bg).visible();
            }
        } else {
            if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                if (isHasLine) {
                    $.id(R.id.app_video_line).visible();
                    $.id(R.id.bottem_bg).visible();
                }
            }
            $.id(R.id.app_video_rate).gone();
        }
        // Message 5 is posted after 3000 ms every time the method gets past the early return, even
        // when no prompt view was made visible.
        handler.sendEmptyMessageDelayed(5, 3000);
    }

    /**
     * Resets the shown counter and drops pending message 6; message 5 posted by showPrompt is not
     * removed here.
     */
    public void hidePrompt() {
        $.id(R.id.prompt_rl).gone();
        $.id(R.id.prompt_line_img).gone();
        $.id(R.id.prompt_img).gone();
        showPromptNum=0;
        handler.removeMessages(6);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        $.id(R.id.app_video_title).text(title);
    }

    public void setAdButtonTitle(String adButtoyTitle) {
        $.id(R.id.ad_click_hand).text(adButtoyTitle);
    }

    private boolean screenClickAble;

    /**
     * 广告按钮设置
     */
    public void setAdButtoyType(String adButtoyTitle, int adButtoyType) {
        $.id(R.id.ad_click_hand).text(adButtoyTitle);
        $.id(R.id.ad_detail_tv).text(adButtoyTitle);
        Logcat.d("LiveVideoView", "adButtonTitle------" + adButtoyTitle);
        Logcat.d("LiveVideoView", "adButtoyType------" + adButtoyType);
        //了解更多
        if (adButtoyType == 1) {
            screenClickAble = true;
            if (TextUtils.isEmpty(adButtoyTitle)) {
                $.id(R.id.ad_detail_tv).text("了解更多");
            }
            $.id(R.id.ad_detail_tv).backgroud(R.drawable.rectangle_grey_bg).clickAble(true).visible().clicked(onClickListener);//查看详情模式
            // The visible, not clickable, then gone chain leaves ad_detail_tv2 hidden and not
            // clickable.
            $.id(R.id.ad_detail_tv2).visible().clickAble(false).gone();
            $.id(R.id.ad_click_hand).gone();
            //点击查看模式
        } else if (adButtoyType == 2) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).visible().clickAble(false);

        } else {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).visible().clickAble(true).clicked(onClickListener);//查看详情模式
            $.id(R.id.ad_click_hand).gone();
        }
    }


    /**
     * Clearing isShowing forces show to run the full-screen layout and the listener again even
     * when the panel is already visible.
     */
    public void showControlBtn() {
        isShowing = false;
        show(defaultTimeout);
    }

    /**
     * A timeout of 0 keeps the panel visible with no auto-hide, because any pending hide message 2
     * is removed first and no new one is posted. The listener must be set before the first call,
     * or this throws.
     */
    public void show(int timeout) {
        if (!isShowing) {
            fullScreenShow(true);
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        // Removing the old message first means each call restarts the hide countdown instead of
        // stacking several hides.
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
    }
    /**
     * Only the icons and the stored value change here. Zero or a negative value counts as muted,
     * and the system volume is left untouched.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.iv_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
            $.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.iv_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }
    /**
     * The rate can be tapped only when it is non-empty and comes from init data, and it is shown
     * only in full screen.
     */
    public void setRate(String rate, boolean isInitData) {
        $.id(R.id.app_video_rate).text(rate);
        if (!TextUtils.isEmpty(rate) && isInitData) {
            $.id(R.id.app_video_rate).clickAble(true);
        } else {
            $.id(R.id.app_video_rate).clickAble(false);
        }
        if (!TextUtils.isEmpty(rate) && isFullScreen) {
            $.id(R.id.app_video_rate).visibility(View.VISIBLE);
        } else {
            $.id(R.id.app_video_rate).visibility(View.GONE);
        }

    }

    /**
     * The line label stays visible only when it is non-empty, lines exist, it comes from init data
     * and no overlay mode hides the controls.
     */
    public void setLine(String line, boolean isInitData) {
        $.id(R.id.app_video_line).text(line);
        if (!TextUtils.isEmpty(line) && isHasLine) {
            $.id(R.id.app_video_line).clickAble(true);
            if (isInitData) {
                if (!multiView.isInMultDotiMode && !multiView.isEnterRedRainOrAnswer && isShowPlayControl) {
                    $.id(R.id.app_video_line).visible();
                }
            } else {
                $.id(R.id.app_video_line).gone();
            }
        } else {
            $.id(R.id.app_video_line).gone();
        }
    }

    public void setAdTime(String timeLeft) {
        $.id(R.id.ad_jump_tv).text(timeLeft);
    }
}
