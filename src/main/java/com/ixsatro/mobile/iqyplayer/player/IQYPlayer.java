/*
 * Hosts a playback kernel view under a full-size black overlay, passes playback commands down to
 * the kernel and relays the kernel's events up to listeners. The kernel calls back into this view
 * as its OnKernelEventHandler. Each event goes first to the single onEventHandler and then to
 * every handler in mEventHandlers, while mIsPlayerPlaying follows render and loading versus error,
 * end, stop and release. On prepair the clarity list and HDR flag are rebuilt from the kernel's
 * movie JSON bean. Option, built through Build, carries the ids, type, bitstream, user and HDR
 * settings that start() hands to the kernel. Every constructor runs initial() so the kernel exists
 * before any other call.
 */
package com.ixsatro.mobile.iqyplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.entity.Bid;
import com.ixsatro.mobile.iqyplayer.player.entity.IQYMovieJsonBean;
import com.ixsatro.mobile.iqyplayer.player.entity.Streams;
import com.ixsatro.mobile.iqyplayer.utils.PlayerRate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IQYPlayer extends FrameLayout implements OnKernelEventHandler {

    /**
     * Primary listener, notified before the handlers in mEventHandlers for every relayed event;
     * release() does not clear it.
     */
    private OnEventHandler onEventHandler;
    private IQYPlayerKernel mIQIKernel;
    private List<OnEventHandler> mEventHandlers = new ArrayList<>();
    /**
     * Pushed into the kernel on every start(); stays null until setVideoPotion is called.
     */
    private Option mVideoPotion;
    /**
     * Read only when initial() creates the kernel; later changes go straight to the kernel through
     * setZOrder.
     */
    private boolean mZOrder = true;
    /**
     * Black overlay stacked above the kernel; Sleep shows it, and onRenderStart, onLoadingEnd and
     * the resume callbacks hide it again.
     */
    private ImageView loadingView;
    /**
     * Set from kernel events rather than queried from the kernel, so it can differ from
     * isPlaying(); true after render or loading events, false after error, end, stop or release.
     */
    private boolean mIsPlayerPlaying;//播放器是否在播放
    private boolean isSupportHdr;

    /**
     * Rebuilt on each prepair by parseClarityList; the getter hands out this same list, so callers
     * see it cleared and refilled.
     */
    private List<Bid> clarityList = new ArrayList<>();//清晰度列表

    public static final String MEMBER_STATE_VIP = "14";
    public static final String MEMBER_STATE_VIP_PLUS = "18";

    public IQYPlayer(Context context) {
        super(context);
        initial();
    }

    public IQYPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    /**
     * Sets mZOrder before initial() so the kernel is created with the requested ordering.
     */
    public IQYPlayer(Context context, boolean moveToTop) {
        super(context);
        mZOrder = moveToTop;
        initial();
    }

    /**
     * Does not update mZOrder, so a later initial() would recreate the kernel with the
     * constructor's value.
     */
    public void setZOrder(boolean moveToTop){
        mIQIKernel.setZOrder(moveToTop);
    }

    /**
     * Computes a cover size: the video keeps its aspect ratio and fills the parent, overflowing in
     * one dimension. Nothing happens when either video dimension is zero or negative, and a zero
     * parent dimension returns after logging. The +1 after truncation keeps the rounded size from
     * falling a pixel short of the parent.
     */
    public void resetVideoSize(int r_width, int r_height, int parentWidth, int parentHeight) {
        if (r_width > 0 && r_height > 0) {
            Logcat.e("IQY", "resetVideoViewSize: 2 r width " + r_width + " r height " + r_height + " parentWidth " + parentWidth + " parentHeight " + parentHeight);
            if (parentWidth == 0 || parentHeight == 0)
                return;

            int width = 0;
            int height = 0;

            // Width-over-height ratios; e.g. a 1920x1080 parent gives about 1.78 and a 2000x1000
            // video gives 2.0.
            float parent_at = (float) parentWidth / (float) parentHeight;
            float video_at = (float) r_width / (float) r_height;

            // scale to cover the parent, overflowing in one dimension
            if (video_at > parent_at) {
                // With the example above the video is wider, so height = 1080 and width =
                // (int)(1080 * 2.0) + 1 = 2161, overflowing horizontally.
                height = parentHeight;
                width = (int) (height * video_at) + 1;
            } else {
                // A video no wider than the parent takes the parent's width and overflows
                // vertically instead.
                width = parentWidth;
                height = (int) (width / video_at) + 1;
            }

            mIQIKernel.resetVideoSize(width,height);
            Logcat.e("IQY", "resetVideoViewSize: new width " + width + " new height " + height + " parentWidth " + parentWidth + " parentHeight " + parentHeight);
        }
    }



    public void setPlayerTag(String tag) {
        mIQIKernel.setPlayerTag(tag);
    }

    public void capturePicture(OnCapturePictureCallback captureListener) {
        mIQIKernel.capturePicture(captureListener);
    }

    public void removeCaptureCallback(OnCapturePictureCallback captureListener) {
        mIQIKernel.removeCaptureCallback(captureListener);
    }

    public void setIQYBigCoreCallback(IQYBigCoreCallback iqyBigCoreCallback) {
        mIQIKernel.setIQYBigCoreCallback(iqyBigCoreCallback);
    }

    public long getServerTime() {
        return mIQIKernel.getServerTime();
    }

    /**
     * Removes every child first, so calling this again swaps in a fresh kernel and overlay. The
     * kernel is added before the overlay so the overlay draws on top. The handler is set before
     * the kernel's own initial(), so any event it raises from then on is routed here.
     */
    @Override
    public void initial() {
        removeAllViews();
        mIQIKernel = new IQYPlayerKernel(getContext(),mZOrder);
        addView(mIQIKernel);

        mIQIKernel.onKernelEventHandler = this;
        mIQIKernel.initial();

        // Matches the parent in both dimensions and starts GONE, so nothing covers the video until
        // Sleep.
        loadingView = new ImageView(getContext());
        loadingView.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(layoutParams);
        addView(loadingView);
        loadingView.setVisibility(GONE);
    }

    /**
     * 切换清晰度，码率
     */
    public void changeRate(PlayerRate playerRate) {
        mIQIKernel.changeRate(playerRate);
    }

    /**
     * The option is passed on every start, so a setVideoPotion call takes effect at the next
     * start.
     */
    public void start() {
        mIQIKernel.setMVideoOption(mVideoPotion);
        mIQIKernel.start();
    }

    @Override
    public void prepair() {
        parseClarityList();

        if (onEventHandler != null) {
            onEventHandler.prepair();
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.prepair();
            }
        }

        Log.v("IQYSurface","prepair");
    }

    @Override
    public void readyToPlay() {
        // Listeners always receive 0 here; no position or value comes from the kernel with this
        // event.
        if (onEventHandler != null) {
            onEventHandler.readyToPlay(0);
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.readyToPlay(0);
            }
        }

        Log.v("IQYSurface","readyToPlay");
    }

    /**
     * Not relayed; seek completion reaches no listener.
     */
    @Override
    public void onSeekDone() {

    }

    @Override
    public void onRenderStart() {

        // Marks playing and hides the overlay before notifying, so listeners see the video
        // uncovered.
        mIsPlayerPlaying = true;

        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (onEventHandler != null) {
            onEventHandler.onRenderStart();
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onRenderStart();
            }
        }
        Log.v("IQYSurface","onRenderStart");
    }

    /**
     * Relays with a null error, unlike error(MctoPlayerError), which passes the kernel's error
     * object; listeners must accept both.
     */
    @Override
    public void onError() {
        mIsPlayerPlaying = false;
        if (onEventHandler != null) {
            onEventHandler.onError(null);
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onError(null);
            }
        }
        Log.v("IQYSurface","onError");
    }

    @Override
    public void onLoadingStart() {
        // Buffering still counts as playing for isPlayerPlaying.
        mIsPlayerPlaying = true;
        if (onEventHandler != null) {
            onEventHandler.onLoadingStart();
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onLoadingStart();
            }
        }
        Log.v("IQYSurface","onLoadingStart");
    }

    @Override
    public void onLoadingEnd() {

        mIsPlayerPlaying = true;
        if (onEventHandler != null) {
            onEventHandler.onLoadingEnd();
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onLoadingEnd();
            }
        }
        // The overlay is hidden after listeners run, so it stays up while they handle the end of
        // loading.
        if (loadingView != null) {

            loadingView.setVisibility(GONE);
        }
        Log.v("IQYSurface","onLoadingEnd");

    }

    @Override
    public void OnTrialWatching(int type, long duration, long previewDuration, String message) {

        if (onEventHandler != null) {
            onEventHandler.OnTrialWatching(type,duration,previewDuration,message);
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.OnTrialWatching(type,duration,previewDuration,message);
            }
        }
    }

    /**
     * Resumes the kernel, then hides the overlay 300 ms later through the view's message queue;
     * any exception while posting is printed and ignored.
     */
    @Override
    public void onVideoResumed() {
        mIQIKernel.resume();
        try {
            if (loadingView != null) {
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(GONE);
                    }
                }, 300);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoResumedOnly() {
        // Same delayed overlay hiding as onVideoResumed, but the kernel is resumed with false.
        mIQIKernel.resume(false);
        try {
            if (loadingView != null) {
                loadingView.postDelayed(() -> loadingView.setVisibility(GONE), 300);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only; mIsPlayerPlaying and the overlay are left unchanged, and no listener is told.
     */
    @Override
    public void onVideoPaused() {
        mIQIKernel.pause();
        Log.v("IQYSurface","onVideoPaused");
    }

    @Override
    public void stop() {
        mIQIKernel.stop();
        mIsPlayerPlaying = false;
        Log.v("IQYSurface","stop");
    }

    @Override
    public void error(MctoPlayerError playerError) {
        mIsPlayerPlaying = false;

        if (onEventHandler != null) {
            onEventHandler.onError(playerError);
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onError(playerError);
            }
        }
        Log.v("IQYSurface","error");
    }

    @Override
    public void onEnd() {
        mIsPlayerPlaying = false;

        if (onEventHandler != null) {
            onEventHandler.onEnd();
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onEnd();
            }
        }
        Log.v("IQYSurface","onEnd");
    }

    /**
     * Clears mEventHandlers after releasing the kernel, but keeps onEventHandler.
     */
    @Override
    public void release() {
        mIsPlayerPlaying = false;
        mIQIKernel.release();
        clearOnEventHandlers();
    }

    @Override
    public void showLog(boolean append, String log) {
        if (onEventHandler != null) {
            onEventHandler.onShowLog(append,log);
        }

        if (!mEventHandlers.isEmpty()) {
            for (OnEventHandler eventHandler : mEventHandlers) {
                eventHandler.onShowLog(append,log);
            }
        }
        Log.v("IQYSurface","showLog："+log);
    }

    /**
     * Asks the kernel directly, unlike isPlayerPlaying, which reports the flag kept from events.
     */
    public boolean isPlaying() {
        return mIQIKernel.isPlaying();
    }

    public boolean isPlayerPlaying(){
        return mIsPlayerPlaying;
    }

    public void setMute(boolean mute){
        mIQIKernel.setMute(mute);
    }

    public boolean isMute(){
       return mIQIKernel.isMute();
    }

    public void setVideoViewLayoutParams(LayoutParams params)
    {
        if(mIQIKernel != null)
            mIQIKernel.setVideoViewLayoutParams(params);
    }

    public ViewGroup.LayoutParams getVideoViewLayoutParams()
    {
        if(mIQIKernel != null)
            return mIQIKernel.getVideoViewLayoutParams();
        return null;
    }

    public void setVideoImageSizeType(int type) {
        if (mIQIKernel != null)
            mIQIKernel.setVideoImageSizeType(type);
    }

    public void PauseLoad() {
        if (mIQIKernel != null)
            mIQIKernel.PauseLoad();
    }

    public void ResumeLoad() {
        if (mIQIKernel != null)
            mIQIKernel.ResumeLoad();
    }

    public void setConnType(String connType){
        if (mIQIKernel != null)
            mIQIKernel.setConnType(connType);
    }

    public void Wakeup() {
        if (mIQIKernel != null)
            mIQIKernel.Wakeup();
    }

    /**
     * Also shows the black overlay, which stays until render starts, loading ends or a resume
     * callback hides it.
     */
    public void Sleep() {
        if (mIQIKernel != null)
            mIQIKernel.Sleep();

        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void SeekTo(long to) {
        if (mIQIKernel != null)
            mIQIKernel.SeekTo(to);
    }
    /**
     * 当前缓存时间
     */
    public long getBufferLength(){
        if (mIQIKernel != null)
            return  mIQIKernel.getBufferLength();
        return 0;
    }

    public OnEventHandler getOnEventHandler() {
        return onEventHandler;
    }

    public void setOnEventHandler(OnEventHandler onEventHandler) {
        this.onEventHandler = onEventHandler;
    }

    /**
     * Duplicates are allowed and notified once per entry. The list is walked directly during
     * dispatch, so handlers should not add or remove handlers from inside a callback.
     */
    public void addOnEventHandler(OnEventHandler eventHandler) {
        mEventHandlers.add(eventHandler);
    }

    /**
     * ArrayList.remove drops only the first matching entry.
     */
    public void removeOnEventHandler(OnEventHandler eventHandler) {
        mEventHandlers.remove(eventHandler);
    }

    public void clearOnEventHandlers() {
        mEventHandlers.clear();
    }


    public Option getVideoPotion() {
        return mVideoPotion;
    }

    /**
     * Logs through Option.toString, which masks passport_cookie in UserInfo.
     */
    public void setVideoPotion(Option videoPotion) {
        mVideoPotion = videoPotion;
        if (mVideoPotion != null) {
            Logcat.d(IQYPlayerKernel.TAG, "setVideoPotion : " + mVideoPotion.toString());
        }
    }

    /**
     * Plain settings holder; fields are public and can be changed after build().
     */
    public static class Option {
        public String tvid = "";
        public String vid = "";

        public int type = 5;
        public int bitstream = 500;
        public UserInfo userInfo;
        public int frameRate;
        public String fileName;

        public long startTime;
        /**
         * HDR类型
         */
        public int hdrType = -1;

        @Override
        public String toString() {
            return "Option{" +
                    "tvid='" + tvid + '\'' +
                    ", vid='" + vid + '\'' +
                    ", type=" + type +
                    ", bitstream=" + bitstream +
                    ", userInfo=" + userInfo +
                    ", frameRate=" + frameRate +
                    ", fileName='" + fileName + '\'' +
                    ", hdrType='" + hdrType + '\'' +
                    '}';
        }

        public static class UserInfo {
            public String passport_id;
            public String passport_cookie;
            public String extend_info = "";
            public String user_type = "";

            /**
             * This output hides the passport_cookie value, because setVideoPotion logs the whole
             * Option through toString.
             */
            @Override
            public String toString() {
                return "UserInfo{" +
                        "passport_id='" + passport_id + '\'' +
                        ", passport_cookie=" + (passport_cookie == null ? "null" : "'***'") +
                        ", extend_info='" + extend_info + '\'' +
                        ", user_type='" + user_type + '\'' +
                        '}';
            }
        }

        /**
         * Fluent builder; every setter returns this so calls can be chained before build().
         */
        public static class Build {

            private String tvid = "";
            private String vid = "";
            private String fileName;
            public int frameRate;

            private long startTime;

            private int type = 5;
            private int bitstream = 500;
            public int hdrType;

            private String user_type;

            private UserInfo mUserInfo;

            private String extend_info = "";

            public Build setFrameRate(int frameRate) {
                this.frameRate = frameRate;
                return this;
            }

            public Build setUser_type(String user_type) {
                this.user_type = user_type;
                return this;
            }

            public Build setExtend_info(String extend_info) {
                this.extend_info = extend_info;
                return this;
            }

            public Build setTvid(String tvid) {
                this.tvid = tvid;
                return this;
            }

            public Build setType(int type) {
                this.type = type;
                return this;
            }

            public Build setBitstream(int bitstream) {
                this.bitstream = bitstream;
                return this;
            }

            public Build setVid(String vid) {
                this.vid = vid;
                return this;
            }

            public Build setmUserInfo(UserInfo mUserInfo) {
                this.mUserInfo = mUserInfo;
                return this;
            }

            public String getFileName() {
                return fileName;
            }

            public Build setFileName(String fileName) {
                this.fileName = fileName;
                return this;
            }

            public Build setStartTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public Build setHdrType(int hdrType) {
                this.hdrType = hdrType;
                return this;
            }

            /**
             * Empty or null tvid and vid keep Option's "" defaults, and an empty fileName leaves
             * it null. Type, bitstream, hdrType, startTime and frameRate are always copied.
             */
            public Option build() {
                Option option = new Option();
                option.bitstream = bitstream;
                option.type = type;

                if (!TextUtils.isEmpty(tvid)) {
                    option.tvid = tvid;
                }
                if (!TextUtils.isEmpty(vid)) {
                    option.vid = vid;
                }

                if (!TextUtils.isEmpty(fileName)) {
                    option.fileName = fileName;
                }
                option.hdrType = hdrType;
                option.startTime = startTime;
                option.frameRate = frameRate;

                // The caller's UserInfo instance itself is stored, and its extend_info and
                // user_type are overwritten with the builder's values; user_type becomes null
                // unless setUser_type was called. Without a UserInfo, those two builder values are
                // dropped.
                if (mUserInfo != null) {
                    option.userInfo = mUserInfo;
                    option.userInfo.extend_info = extend_info;
                    option.userInfo.user_type = user_type;
                }
                return option;
            }

        }
    }

    /**
     * 获取当前播放位置
     */
    public long getTime() {
        // Any exception from the kernel is printed and treated like a missing kernel, giving 0.
        if (mIQIKernel != null) {
            try {
                return mIQIKernel.getTime();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取视频总时长
     */
    public long getDuration() {
        // Same fallback as getTime: 0 on a missing kernel or a kernel exception.
        if (mIQIKernel != null){
            try {
                return mIQIKernel.getDuration();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

            return 0;
    }

    /**
     * 当前视频的码率，分辨率等信息
     */
    public List<MctoPlayerVideostream> getBitRates() {
        // Gives an immutable empty list rather than null when there is no kernel.
        if (mIQIKernel != null)
            return mIQIKernel.getBitRates();
        else
            return Collections.emptyList();
    }

    public IQYMovieJsonBean getIQYMovieJsonBean() {
        if (mIQIKernel != null)
            return mIQIKernel.getIQYMovieJsonBean();
        else
            return null;
    }

    /**
     * 解析此 movie json bid 列表，判断是否支持HDR
     */
    public void parseClarityList() {
        isSupportHdr = false;
        clarityList.clear();
        IQYMovieJsonBean iqyMovieJsonBean = getIQYMovieJsonBean();
        if(iqyMovieJsonBean == null || iqyMovieJsonBean.getData() == null)
        {
            Logcat.e(IQYPlayerKernel.TAG, "isSupportHDR: " + "movie json is null");
            return;
        }

        if (iqyMovieJsonBean.getData().getCtl() != null && iqyMovieJsonBean.getData().getCtl().getConfigs() != null && !iqyMovieJsonBean.getData().getCtl().getConfigs().isEmpty()) {
            Map<String, List<Bid>> configs = iqyMovieJsonBean.getData().getCtl().getConfigs();
            for (Map.Entry<String, List<Bid>> entry : configs.entrySet()) {
                String level = entry.getKey();
                List<Bid> bids = entry.getValue();
                if (bids != null && !bids.isEmpty()) {
                    for (Bid bid : bids) {
                        if ("600".equals(level) && bid.getDr() == 2) {
                            isSupportHdr = true;
                            Logcat.e(IQYPlayerKernel.TAG, "configs isSupportHDR: " + "true");
                        }
                        // The bean's own Bid objects are modified here: their bid becomes the map
                        // key before the duplicate check.
                        bid.setBid(level);
                        if(!clarityList.contains(bid))
                        {
                            clarityList.add(bid);
                        }
                    }
                }
            }
        }
        if (iqyMovieJsonBean.getData().getStreams() != null && !iqyMovieJsonBean.getData().getStreams().isEmpty()) {
            List<Streams> streams = iqyMovieJsonBean.getData().getStreams();
            for (Streams streamItem : streams) {
                if (streamItem.getBid() >= 600 && streamItem.getDynamicRange() == 2) {
                    isSupportHdr = true;
                    Logcat.e(IQYPlayerKernel.TAG, "stream isSupportHDR: " + "true");
                }

                // Each stream becomes a new Bid holding its numeric bid as a string, plus frame
                // rate and dynamic range, so config and stream entries can be compared as one
                // type.
                Bid bid = new Bid();
                bid.setBid(String.valueOf(streamItem.getBid()));
                bid.setFr(streamItem.getFr());
                bid.setDr(streamItem.getDynamicRange());
                if(!clarityList.contains(bid))
                {
                    clarityList.add(bid);
                }
            }
        }

        Logcat.e(IQYPlayerKernel.TAG, "isSupportHDR: " + "false" + " bid size " + clarityList.size());
    }

    public boolean isSupportHdr() {
        return isSupportHdr;
    }

    /**
     * Returns the live list, not a copy; it is emptied and refilled on the next prepair.
     */
    public List<Bid> getIQYClarityList()
    {
        return clarityList;
    }

}
