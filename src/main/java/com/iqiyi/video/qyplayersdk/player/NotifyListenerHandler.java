/*
 * Receives player events as Android messages on the main looper and hands each one to the listener
 * for its code, first unpacking the message's obj payload into typed arguments. The hang flag
 * starts set. While it is set, sent messages are held in a side deque instead of being posted. In
 * that deque, newer progress reports replace older ones, a buffering-end cancels held buffering
 * reports, and payload-flagged high-priority messages go to the head. A config change that clears
 * the flag reposts the held messages through the handler in deque order. Once unhung, some codes
 * may jump the handler's own queue when no other event is pending.
 */
package com.iqiyi.video.qyplayersdk.player;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy;
import com.iqiyi.video.qyplayersdk.core.data.model.AudioData;
import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;
import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerCtrlConfigObserver;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartWithParamListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnRemoveLoadingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayDataListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.listener.InnerBussinessListener;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.function.Predicate;

/**
 * Overrides sendMessageAtTime, which Handler's sendMessage, sendMessageDelayed, sendEmptyMessage
 * and Message.sendToTarget all pass through, so every ordinary send is subject to hanging and
 * priority. sendMessageAtFrontOfQueue is not overridden and posts directly, which is why a
 * hang-aware front-of-queue method is provided below.
 */
public class NotifyListenerHandler extends Handler implements IQYPlayerCtrlConfigObserver {
    /**
     * Message codes used as Message.what. In handleMessage each code maps to one notify method,
     * and the cast in that case fixes the payload type a sender must put in obj. Codes 19, 28, 29
     * and 51 are not assigned.
     */
    public static final int MSG_AD_STATE_CHANGE = 1;
    public static final int MSG_TRAIL_WATCHING = 2;
    public static final int MSG_LIVE_EPISODE_MESSAGE = 3;
    public static final int MSG_LIVE_STREAM_CALLBACK = 4;
    public static final int MSG_BUFFERING_UPDATE = 5;
    public static final int MSG_COMPLETION = 6;
    public static final int MSG_ERROR = 7;
    public static final int MSG_MOVIE_START = 8;
    public static final int MSG_PREPARED = 9;
    public static final int MSG_SEEK_BEGIN = 10;
    public static final int MSG_SEEK_COMPLETE = 11;
    public static final int MSG_VIDEO_SIZE_CHANGED = 12;
    public static final int MSG_PRELOAD_PREVIOUS_VIDEO_COMPLETION = 13;
    public static final int MSG_PRELOAD_NEXT_VIDEO_START = 14;
    public static final int MSG_TRACK_INFO_BIT_RATE_CHANGE = 15;
    public static final int MSG_TRACK_INFO_SUBTITLE_CHANGE = 16;
    public static final int MSG_TRACK_INFO_SHOW_SUBTITLE = 17;
    public static final int MSG_TRACK_INFO_AUDIO_CHANGE = 18;
    public static final int MSG_VIDEO_PROGRESS_CHANGE = 20;
    public static final int MSG_CONCURRENT_TIP = 21;
    public static final int MSG_BUSINESS_EVENT = 22;
    public static final int MSG_SHOW_OR_HIDE_LOADING = 23;
    public static final int MSG_TRAIL_WATCHING_END = 24;
    public static final int MSG_SHOW_LIVE_TRAIL_WATCHING_COUNTDOWN = 25;
    public static final int MSG_STATE_PLAYING = 26;
    public static final int MSG_STATE_PAUSED = 27;
    public static final int MSG_GET_AUDIO_DATA = 30;
    public static final int MSG_PLAYER_CUPID_AD_STATE_CHANGE = 31;
    public static final int MSG_GOT_COMMON_USER_DATA = 32;
    public static final int MSG_GET_NEXT_PLAY_DETAIL_SUCESS = 33;
    public static final int MSG_GET_NEXT_PLAY_DETAIL_FAIL = 34;
    public static final int MSG_GET_PLAY_DETAIL_SUCESS = 35;
    public static final int MSG_GET_PLAY_DETAIL_FAIL = 36;
    public static final int MSG_GET_PLAY_CONDITION_SUCESS = 37;
    public static final int MSG_GET_PLAY_CONDITION_FAIL = 38;
    public static final int MSG_STATE_STOPPED = 39;
    public static final int MSG_AD_MAYBE_BLOCKED = 40;
    public static final int MSG_CAPTURE_PICTURE = 41;
    public static final int MSG_SURFACE_CREATE = 42;
    public static final int MSG_SURFACE_CHANGED = 43;
    public static final int MSG_SURFACE_DESTROY = 44;
    public static final int MSG_SET_NEXT_MOVIE_INFO = 45;
    public static final int MSG_ERROR_V2 = 46;
    public static final int MSG_INIT_FINISH = 47;
    public static final int MSG_ON_SEND_PING_BACK = 48;
    public static final int MSG_PREPARE_MOVIE = 49;
    public static final int MSG_SET_NEXT_MOVIE = 50;
    public static final int MSG_TRACK_INFO_SHOW_SUBTITLE_NEW = 52;
    public static final int MSG_PLAY_INFO_CHANGE = 53;
    public static final int MSG_ON_RATE_CHANGE_FAIL = 54;
    public static final int MSG_ON_AUDIO_CHANGE_FAIL = 55;
    public static final int MSG_ON_SUBTITLE_PARSER_ERROR = 56;
    /**
     * Besides naming its own event, 57 is the exclusive upper bound of the isIdle loop, so this
     * code and every code after it (58 to 62) never count as pending work when deciding on
     * front-of-queue posting.
     */
    public static final int MSG_SURFACE_CREATE_QUEUE_FRONT = 57;
    public static final int MSG_REMOVE_LOADING = 58;
    public static final int MSG_SET_MUTE = 59;
    public static final int MSG_RENDER_SUCCESS = 60;
    public static final int MSG_SURFACE_LAYOUT_PARAMS_CHANGED = 61;
    public static final int MSG_MOVIE_PLAYING = 62;

    /**
     * Built from the constructor id so log lines identify the player; for example, id "3" gives
     * "{Id:3} {NotifyListenerHandler}".
     */
    private final String TAG;
    /**
     * Holds messages sent while mHangup is true, in the order they will be reposted. It needs a
     * double-ended queue because high-priority sends insert at the head. LinkedBlockingDeque is a
     * concurrent collection, so sender threads can add while the main thread drains. It is created
     * with no capacity limit, so offer and offerFirst return true.
     */
    private LinkedBlockingDeque<Message> mHangMessageQueue = new LinkedBlockingDeque<>();
    /**
     * Starts true, so nothing is delivered until notifyConfigChanged receives a config with
     * isHangUpCallback false. volatile makes a write in hangup visible to sender threads that read
     * the flag in sendMessageAtTime.
     */
    private volatile boolean mHangup = true;
    
    /**
     * Binds to the main looper no matter which thread constructs it, so handleMessage and every
     * listener callback run on the main thread.
     */
    public NotifyListenerHandler(String id) {
        super(Looper.getMainLooper());
        TAG = "{Id:" + id + "} " + "{NotifyListenerHandler}";
    }

    /**
     * One slot per listener kind. A null slot makes the matching notify method do nothing. Most
     * slots have no setter here and are package-visible, so other classes in this package assign
     * them directly.
     */
    IOnPreparedListener mPreparedListener;
    IPlayerHandlerListener mPlayerHandlerListener;
    private IFetchPlayInfoCallback mFetchPlayInfoCallback;
    IOnBufferingUpdateListener mBufferingUpdateListener;
    IOnCompletionListener mCompletionListener;
    IOnErrorListener mErrorListener;
    IOnSeekListener mSeekListener;
    IOnVideoSizeChangedListener mVideoSizeChangedListener;
    ITrialWatchingListener mFreeTrialWatchingListener;
    ILiveListener mLiveListener;
    IOnTrackInfoUpdateListener mTrackInfoListener;
    IAdStateListener mAdStateListener;
    private IOnMovieStartListener mMovieStartListener;
    private IOnRemoveLoadingListener mIOnRemoveLoadingListener;
    IOnMovieStartWithParamListener mMovieStartWithParamListener;
    IPreloadSuccessListener mPreloadSuccessListener;
    IVideoProgressListener mVideoProgressListener;
    IPlayStateListener mPlayStateListener;
    IPlayDataListener mPlayDataListener;
    IOnInitListener mInitListener;
    IContentBuyListener mContentBuyListener;
    IContentBuyInterceptor mContentBuyInterceptor;
    ISurfaceListener mSurfaceListener;
    ICupidAdStateListener mCupidAdStateListener;
    IBusinessLogicListener mBusinessLogicListener;
    ICapturePictureListener mCapturePictureListener;
    InnerBussinessListener mInnerBussinessListener;
    IPlayerInfoChangeListener mPlayerInfoChangeListener;

    /**
     * When mContentBuy is set, it sees errors before mErrorListener. If it reports an error as
     * handled, the listener's onError or onErrorV2 is skipped.
     */
    IOnErrorInterceptor mOnErrorInterceptor;
    IContentBuy mContentBuy;


    /**
     * Receives the results dispatched by codes 33 and 35 to 38. Unlike most listener slots it is
     * private, so this setter is the only way to assign it.
     */
    public void setFetchPlayInfoCallback(IFetchPlayInfoCallback callback) {
        mFetchPlayInfoCallback = callback;
    }

    /**
     * Drops every listener reference it names and removes all messages and callbacks still posted
     * to this handler, since a null token matches everything. mHangMessageQueue and mHangup are
     * left alone. Held messages survive until removeAllHangUpMessages, and if they are reposted
     * later they reach the now-null slots and do nothing.
     */
    public void release() {
        mPreparedListener = null;
        mPlayerHandlerListener = null;
        mFetchPlayInfoCallback = null;
        mBufferingUpdateListener = null;
        mCompletionListener = null;
        mErrorListener = null;
        mSeekListener = null;
        mVideoSizeChangedListener = null;
        mFreeTrialWatchingListener = null;
        mLiveListener = null;
        mTrackInfoListener = null;
        mAdStateListener = null;
        mMovieStartListener = null;
        mMovieStartWithParamListener = null;
        mPreloadSuccessListener = null;
        mVideoProgressListener = null;
        mPlayStateListener = null;
        mPlayDataListener = null;
        mInitListener = null;
        mContentBuyListener = null;
        mContentBuyInterceptor = null;
        mSurfaceListener = null;
        mCupidAdStateListener = null;
        mBusinessLogicListener = null;
        mPlayerInfoChangeListener = null;
        mInnerBussinessListener = null;
        mOnErrorInterceptor = null;
        mContentBuy = null;
        removeCallbacksAndMessages(null);
    }


    /**
     * Hang-aware version of sendMessageAtFrontOfQueue. While hung, the message goes to the head of
     * the deque and is reposted first on unhang. Otherwise it is posted ahead of everything in the
     * handler's queue. Neither path applies the replacement or priority rules of
     * sendMessageAtTime.
     */
    public boolean sendMessageAtFrontOfQueueWithHangup(Message message) {
        if (mHangup) {
            return mHangMessageQueue.offerFirst(message);
        } else {
            return super.sendMessageAtFrontOfQueue(message);
        }
    }

    /**
     * Removes every held message with the given code, not only the first, and reports whether any
     * was removed. Only the hang deque is searched, never the handler's posted queue.
     */
    private boolean removeMsgIf(final int msgWhat) {
        // Collection.removeIf requires API 24 (N), so older devices get the same effect with an
        // explicit iterator removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mHangMessageQueue.removeIf(new Predicate<Message>() {
                @Override
                public boolean test(Message message) {
                    return message.what == msgWhat;
                }
            });
        } else {
            boolean removed = false;
            Iterator<Message> iterator = mHangMessageQueue.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().what  == msgWhat) {
                    iterator.remove();
                    removed = true;
                }
            }
            return removed;
        }
    }

    /**
     * Every ordinary send ends up here. The priority flag is computed before the hang check, so it
     * is used on both paths. For the two payload-checked codes, obj must be a non-null Bundle or
     * CupidAdState, otherwise the cast or getter throws on the sender's thread.
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        boolean isHighPriority = false;
        //特定业务事件与广告状态消息按高优先级处理
        if (msg.what == MSG_BUSINESS_EVENT) {
            // An eventType of 7 in the bundle marks the business event as high priority. Any other
            // value, including a missing key (read as 0), takes the normal path.
            isHighPriority = ((Bundle)msg.obj).getInt("eventType") == 7;
        } else if (msg.what == MSG_PLAYER_CUPID_AD_STATE_CHANGE) {
            // Only an ad type of 0 raises this ad-state message's priority.
            isHighPriority = ((CupidAdState)msg.obj).getAdType() == 0;
        }
        //如果缓存队列中已存在需被短时间内被替换的数据则解除之前的缓存
        if (mHangup) {
            // Progress reports supersede each other, so all held ones are removed before the new
            // one is appended. Example: held [progress 1000, buffering true] plus progress 2000
            // becomes [buffering true, progress 2000].
            if (msg.what ==  MSG_VIDEO_PROGRESS_CHANGE) {
                removeMsgIf(msg.what);
            } else if (msg.what  == MSG_BUFFERING_UPDATE && !(Boolean)msg.obj) {
                removeMsgIf(msg.what);
                return true;//缓冲结束消息不再缓存
            }
        }
        if (mHangup) {
            // Placed at the head so it is reposted before earlier held messages. Two high-priority
            // messages held in turn end up in reverse order: A then B is reposted as B, A.
            if (isHighPriority) {
                return mHangMessageQueue.offerFirst(msg); //高优先级消息放在队列头部
            } else {
                return mHangMessageQueue.offer(msg);
            }
        } else {
            //高优先级动作且当前空闲时直接插到队列头部
            if (isHighPriorityAction(msg.what) && isIdle()) {
                // Only codes listed in isHighPriorityAction, sent while none of codes 1 to 56 is
                // pending, may jump to the front, so they never overtake a pending event. Example:
                // MSG_PREPARED with an empty queue is posted at the front, but with a
                // MSG_SEEK_BEGIN pending it falls through to the timed path below.
                return super.sendMessageAtFrontOfQueue(msg);
            } else {
                if (isHighPriority) {
                    // An uptime of 0 is earlier than any pending message's time, so MessageQueue
                    // puts this message at the head even when other events are waiting. Any
                    // requested delay is discarded.
                    return super.sendMessageAtTime(msg, 0);
                } else {
                    // Handler's own sendMessageAtTime sets this handler as the target and enqueues
                    // by uptime.
                    return super.sendMessageAtTime(msg, uptimeMillis);
                }
            }
        }
    }

    /**
     * Removes a pending code from wherever sends currently go. While hung, only the first held
     * match is removed, so a second held message with that code survives, and messages posted
     * before hanging began are not touched. When unhung, removeMessages drops all matches from the
     * posted queue but leaves the deque alone.
     */
    public void removeMessagesAndHangMessageQuenue(int messageWhat) {
        if (mHangup) {
            Message cacheMsg = null;

            for (Message message : mHangMessageQueue) {
                if (message.what == messageWhat) {
                    cacheMsg = message;
                    break;
                }
            }

            if (cacheMsg != null) {
                mHangMessageQueue.remove(cacheMsg);
            }
        } else {
            removeMessages(messageWhat);
        }
    }

    /**
     * Discards held messages without delivering them. The hang flag and any messages already
     * posted to the handler are unchanged.
     */
    public void removeAllHangUpMessages() {
        mHangMessageQueue.clear();
    }

    /**
     * A config that asks to hang while also marked ignore-hang-up is skipped, leaving the current
     * state. Any other config applies its hang value. For example, ignore=true with hang=false
     * still unhangs and drains; ignore=true with hang=true does nothing; ignore=false with
     * hang=true hangs. config must be non-null.
     */
    @Override
    public void notifyConfigChanged(QYPlayerControlConfig config) {
        //忽略挂起且要求挂起时保持当前状态
        boolean hangup = config.isHangUpCallback();
        if (config.isIgnoreHangUp() && hangup) {
            return;
        }

        hangup(hangup);
    }

    /**
     * Hanging only redirects future sends and leaves held messages where they are. Unhanging
     * reposts them head-first through sendToTarget, which calls the target's sendMessage and
     * re-enters sendMessageAtTime. The flag is written before the drain, so those reposts take the
     * unhung path instead of being put straight back into the deque.
     */
    private void hangup(boolean handup) {
        PlayerSdkLog.d("PLAY_SDK", TAG, "hangup:", handup);
        mHangup = handup;
        if (!mHangup) {
            Message message;
            while ((message = mHangMessageQueue.poll()) != null) {
                // sendMessageAtTime does not set a target before holding a message, so only
                // messages that already carry one, such as those from obtainMessage, can be
                // reposted. A message without a target has already been polled, so it is dropped,
                // and the loop stops with later messages still held until the next unhang.
                if (message.getTarget() == null) {
                    break; //消息没有目标时停止分发
                }
                message.sendToTarget();
            }
        }
    }

    /**
     * Runs on the main thread. Each case casts obj to the type its sender must supply and passes
     * the parts to one notify method, so a wrong or null payload for a code that unpacks it throws
     * here. A code with no case is only logged.
     */
    @Override
    public void handleMessage(Message msg) {
        PlayerSdkLog.v("PLAY_SDK", TAG, "" + msg.what);
        switch (msg.what) {

            case MSG_AD_STATE_CHANGE:
                notifyAdStateChange((CupidAdState) msg.obj);
                break;

            case MSG_TRAIL_WATCHING:
                notifyTrialWatching((TrialWatchingData) msg.obj);
                break;

            case MSG_LIVE_EPISODE_MESSAGE:
                // arg1 carries the event id and obj the event content.
                notifyLiveEpisodeMessage(msg.arg1, (String) msg.obj);
                break;

            case MSG_LIVE_STREAM_CALLBACK:
                // obj is a Pair of stream id and result string. Its Integer first member is
                // unboxed into the int parameter.
                Pair<Integer, String> liveStreamCallback = (Pair) msg.obj;
                notifyLiveStreamCallback(liveStreamCallback.first, liveStreamCallback.second);
                break;

            case MSG_BUFFERING_UPDATE:
                notifyBufferingUpdate((Boolean) msg.obj);
                break;

            case MSG_COMPLETION:
                notifyCompletion();
                break;

            case MSG_ERROR:
                notifyError((PlayerError) msg.obj);
                break;
            case MSG_ERROR_V2:
                notifyErrorV2((PlayerErrorV2) msg.obj);
                break;

            case MSG_MOVIE_START:
                // obj is optional for this code: anything other than a String, including null,
                // becomes the empty string passed to the with-param listener.
                String playParams = "";
                if (msg.obj instanceof String) {
                    playParams = (String)msg.obj;
                }
                notifyMovieStart(playParams);
                break;

            case MSG_PREPARED:
                notifyPrepared();
                break;

            case MSG_SEEK_BEGIN:
                notifySeekBegin();
                break;

            case MSG_SEEK_COMPLETE:
                notifySeekComplete();
                break;

            case MSG_VIDEO_SIZE_CHANGED:
                Pair<Integer, Integer> sizePair = (Pair<Integer, Integer>) msg.obj;
                notifyVideoSizeChanged(sizePair.first, sizePair.second);
                break;

            case MSG_PRELOAD_PREVIOUS_VIDEO_COMPLETION:
                notifyPreloadPreviousCompletion();
                break;

            case MSG_PRELOAD_NEXT_VIDEO_START:
                notifyPreloadNextVideoStart();
                break;

            case MSG_TRACK_INFO_BIT_RATE_CHANGE:
                // Change carries whether the switch finished plus the old and new rate.
                Change<PlayerRate> changerate = (Change<PlayerRate>)msg.obj;
                notifyBitRateChange(changerate.isChangedFinish, changerate.from, changerate.to);
                break;

            case MSG_TRACK_INFO_SUBTITLE_CHANGE:
                notifySubtitleChange((Subtitle) msg.obj);
                break;

            case MSG_TRACK_INFO_SHOW_SUBTITLE:
                notifyShowSubtitle((String) msg.obj);
                break;

            case MSG_TRACK_INFO_SHOW_SUBTITLE_NEW:
                // The String and Integer pair goes to the two-argument onShowSubtitle overload.
                // MSG_TRACK_INFO_SHOW_SUBTITLE uses the single-string one.
                Pair<String, Integer> subtitle = (Pair<String, Integer>) msg.obj;
                notifyShowSubtitle(subtitle);
                break;

            case MSG_TRACK_INFO_AUDIO_CHANGE:
                Change<AudioTrack> changeaudio = (Change<AudioTrack>)msg.obj;
                notifyAudioTrackChange(changeaudio.isChangedFinish, changeaudio.from, changeaudio.to);
                break;

            case MSG_VIDEO_PROGRESS_CHANGE:
                // obj must be a non-null Long, since it is unboxed for the long parameter.
                notifyVideoProgressChange((Long) msg.obj);
                break;

            case MSG_CONCURRENT_TIP:
                Pair<Boolean, String> pair = (Pair<Boolean, String>) msg.obj;
                notifyConcurrentTip(pair.first, pair.second);
                break;

            case MSG_BUSINESS_EVENT:
                // Fields are read by key from the bundle. A missing eventType reads as 0, and
                // missing data or tag as null.
                Bundle notifyBundle = (Bundle)msg.obj;
                int eventType = notifyBundle.getInt("eventType");
                String data = notifyBundle.getString("data");
                String tag = notifyBundle.getString("tag");
                notifyBusinessEvent(eventType, data, tag);
                break;

            case MSG_SHOW_OR_HIDE_LOADING:
                notifyShowOrHideLoading((Boolean) msg.obj);
                break;

            case MSG_TRAIL_WATCHING_END:
                notifyTrialWatchingEnd();
                break;
            case MSG_SHOW_LIVE_TRAIL_WATCHING_COUNTDOWN:
                notifyShowLiveTrialWatchingCountdown();
                break;

            case MSG_STATE_PLAYING:
                notifyPlayingState();
                break;
            case MSG_STATE_PAUSED:
                notifyPausedState();
                break;

            case MSG_SET_NEXT_MOVIE_INFO:
                notifySetNextMovieInfo();
                break;

            case MSG_GET_AUDIO_DATA:
                notifyGetAudioData((AudioData)msg.obj);
                break;

            case MSG_PLAYER_CUPID_AD_STATE_CHANGE:
                notifyPlayerCupidAdStateChange((CupidAdState) msg.obj);
                break;

            case MSG_GOT_COMMON_USER_DATA:
                notifyGotCommonUserData((CommonUserData) msg.obj);
                break;

            case MSG_GET_NEXT_PLAY_DETAIL_SUCESS:
                notifyGetNextPlayDetailSucess((PlayerInfo) msg.obj);
                break;

            case MSG_GET_PLAY_DETAIL_SUCESS:
                notifyGetPlayDetailSucess((PlayerInfo) msg.obj);
                break;

            case MSG_GET_PLAY_DETAIL_FAIL:
                Pair<Integer, String> detailFailPair = (Pair<Integer, String>) msg.obj;
                notifyGetPlayDetailFail(detailFailPair.first, detailFailPair.second);
                break;

            case MSG_GET_PLAY_CONDITION_SUCESS:
                notifyGetPlayConditionSucess((PlayerInfo) msg.obj);
                break;

            case MSG_GET_PLAY_CONDITION_FAIL:
                Pair<Integer, String> conditionFailPair = (Pair<Integer, String>) msg.obj;
                notifyGetPlayConditionFail(conditionFailPair.first, conditionFailPair.second);
                break;

            case MSG_STATE_STOPPED:
                notifyStoppedState();
                break;
            case MSG_CAPTURE_PICTURE:
                notifyCapturePicture((Bitmap) msg.obj);
                break;

            case MSG_SURFACE_CREATE:
                // Width and height arrive as an Integer pair. The same layout is used by
                // MSG_SURFACE_CREATE_QUEUE_FRONT and MSG_SURFACE_CHANGED.
                Pair<Integer, Integer> surfacePair = (Pair<Integer, Integer>) msg.obj;
                notifySurfaceCreate(surfacePair.first, surfacePair.second);
                break;
            case MSG_SURFACE_CREATE_QUEUE_FRONT:
                Pair<Integer, Integer> surfaceQueueFrontPair = (Pair<Integer, Integer>) msg.obj;
                notifySurfaceCreateQueueFront(surfaceQueueFrontPair.first, surfaceQueueFrontPair.second);
                break;

            case MSG_SURFACE_CHANGED:
                Pair<Integer, Integer> surfaceChangedPair = (Pair<Integer, Integer>) msg.obj;
                notifySurfaceChanged(surfaceChangedPair.first, surfaceChangedPair.second);
                break;

            case MSG_SURFACE_LAYOUT_PARAMS_CHANGED:
                notifySurfaceLayoutParamsChanged();
                break;

            case MSG_SURFACE_DESTROY:
                notifySurfaceDestroy();
                break;

            case MSG_INIT_FINISH:
                notifyInitFinish();
                break;

            case MSG_ON_SEND_PING_BACK:
                // The pair holds the type and window values that are forwarded unchanged to
                // onSendPingback.
                Pair<Integer, Integer> pingbackPair = (Pair<Integer, Integer>) msg.obj;
                notifySendPingback(pingbackPair.first, pingbackPair.second);
                break;

            case MSG_SET_NEXT_MOVIE:
                // obj must be a boxed Long; the cast to long unboxes it, as in MSG_PREPARE_MOVIE
                // below.
                notifySetNextMovie((long) msg.obj);
                break;
            case MSG_PREPARE_MOVIE:
                notifyPrepareMovie((long) msg.obj);
                break;
            case MSG_PLAY_INFO_CHANGE:
                notifyPlayerInfoChange((PlayerInfo) msg.obj);
                break;
            case MSG_ON_RATE_CHANGE_FAIL:
                // For failures the code comes from arg1, and the Change's isChangedFinish flag is
                // not used.
                Change<PlayerRate> changeRatefailed = (Change<PlayerRate>) msg.obj;
                notifyRateChangeFail(msg.arg1, changeRatefailed.from, changeRatefailed.to);
                break;
            case MSG_ON_AUDIO_CHANGE_FAIL:
                Change<AudioTrack> changeAudiofailed = (Change<AudioTrack>) msg.obj;
                notifyAudioChangeFail(msg.arg1, changeAudiofailed.from, changeAudiofailed.to);
                break;
            case MSG_ON_SUBTITLE_PARSER_ERROR:
                notifySubTitleParserError();
                break;
            case MSG_REMOVE_LOADING:
                removeLoading((String) msg.obj);
                break;
            case MSG_SET_MUTE:
                // obj must be a non-null Boolean, since the cast to boolean unboxes it.
                notifySetMute((boolean) msg.obj);
                break;
            case MSG_RENDER_SUCCESS:
                renderSuccess((String) msg.obj);
                break;
            case MSG_MOVIE_PLAYING:
                notifyMoviePlayingAfterAd();
                break;
        }
    }

    private void notifySubTitleParserError() {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onSubtitleParserError();
        }
    }

    private void notifyAudioChangeFail(int code, AudioTrack from, AudioTrack to) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onAudioTrackChangeFail(code, from, to);
        }
    }

    private void notifyRateChangeFail(int code, PlayerRate from, PlayerRate to) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onRateChangeFail(code, from, to);
        }
    }

    private void notifyPlayerInfoChange(PlayerInfo playerInfo) {
        if (mPlayerInfoChangeListener != null) {
            mPlayerInfoChangeListener.onPlayerInfoChanged(playerInfo);
        }
    }

    private void notifyShowSubtitle(Pair<String, Integer> subtitle) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onShowSubtitle(subtitle.first, subtitle.second);
        }
    }

    /**
     * The position overload of onSetNextMovie. MSG_SET_NEXT_MOVIE_INFO calls the no-argument one
     * through notifySetNextMovieInfo.
     */
    private void notifySetNextMovie(long videoPosition) {
        if (mPreloadSuccessListener != null) {
            mPreloadSuccessListener.onSetNextMovie(videoPosition);
        }
    }

    private void notifyPrepareMovie(long videoPosition) {
        if (mPreparedListener != null) {
            mPreparedListener.onPrepareMovie(videoPosition);
        }
    }

    private void notifySendPingback(Integer type, Integer window) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onSendPingback(type, window);
        }
    }

    private void notifySetMute(boolean isMute) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onSetMute(isMute);
        }
    }

    private void notifySurfaceDestroy() {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceDestroy();
        }
    }

    private void notifySurfaceLayoutParamsChanged() {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceLayoutParamsChanged();
        }
    }

    private void notifySurfaceChanged(int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(width, height);
        }
    }

    private void notifySurfaceCreate(int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceCreate(width, height);
        }
    }

    /**
     * Differs from notifySurfaceCreate only in the callback it invokes. Its code, 57, lies outside
     * both the isIdle scan and isHighPriorityAction, so it never takes the front-of-queue path in
     * sendMessageAtTime.
     */
    private void notifySurfaceCreateQueueFront(int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceCreateQueueFront(width, height);
        }
    }

    /**
     * Detail and condition results are split into success and failure callbacks. Failures carry a
     * code and message unpacked from a Pair in handleMessage.
     */
    private void notifyGetPlayDetailFail(Integer code, String msg) {
        if (mFetchPlayInfoCallback != null) {
            mFetchPlayInfoCallback.fetchCurrentPlayDetailFail(code, msg);
        }
    }

    private void notifyGetPlayDetailSucess(PlayerInfo playerInfo) {
        if (mFetchPlayInfoCallback != null) {
            mFetchPlayInfoCallback.fetchCurrentPlayDetailSuccess(playerInfo);
        }
    }

    private void notifyGetNextPlayDetailSucess(PlayerInfo playerInfo) {
        if (mFetchPlayInfoCallback != null) {
            mFetchPlayInfoCallback.fetchNextPlayDetailSuccess(playerInfo);
        }
    }

    private void notifySetNextMovieInfo() {
        if (mPreloadSuccessListener != null) {
            mPreloadSuccessListener.onSetNextMovie();
        }
    }

    private void notifyGetPlayConditionSucess(PlayerInfo playerInfo) {
        if (mFetchPlayInfoCallback != null) {
            mFetchPlayInfoCallback.fetchCurrentPlayConditionSuccess(playerInfo);
        }
    }

    private void notifyGetPlayConditionFail(Integer code, String msg) {
        if (mFetchPlayInfoCallback != null) {
            mFetchPlayInfoCallback.fetchCurrentPlayConditionFail(code, msg);
        }
    }

    /**
     * One-shot: the listener is cleared after every capture message, even when it was already
     * null, so each capture needs a listener set again before its result is dispatched.
     */
    private void notifyCapturePicture(Bitmap bmpShot) {
        if (mCapturePictureListener != null) {
            mCapturePictureListener.onCapturePicture(bmpShot);
        }
        mCapturePictureListener = null;
    }

    private void notifyInitFinish() {
        if (mInitListener != null) {
            mInitListener.onInitFinish();
        }
    }

    private void notifyTrialWatchingEnd() {
        if (mFreeTrialWatchingListener != null) {
            mFreeTrialWatchingListener.onTrialWatchingEnd();
        }
    }

    private void notifyShowLiveTrialWatchingCountdown() {
        if (mFreeTrialWatchingListener != null) {
            mFreeTrialWatchingListener.showLiveTrialWatchingCountdown();
        }
    }

    private void notifyConcurrentTip(boolean show, String tip) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onConcurrentTip(show, tip);
        }
    }

    /**
     * The same listener receives two calls per event, first the two-argument overload without the
     * tag, then the three-argument one with it.
     */
    private void notifyBusinessEvent(int eventType, String data, String tag) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onBusinessEvent(eventType, data);
        }
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.onBusinessEvent(eventType, data, tag);
        }
    }

    private void notifyShowOrHideLoading(boolean show) {
        if (mBusinessLogicListener != null) {
            mBusinessLogicListener.showOrHideLoading(show);
        }
    }

    /**
     * The playing, paused and stopped states are three separate codes. Only MSG_STATE_PLAYING is
     * listed in isHighPriorityAction.
     */
    private void notifyPlayingState() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onPlaying();
        }
    }

    private void notifyPausedState() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onPaused();
        }
    }

    private void notifyStoppedState() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onStopped();
        }
    }

    private void notifyVideoProgressChange(long currentPosition) {
        if (mVideoProgressListener != null) {
            mVideoProgressListener.onProgressChanged(currentPosition);
        }
    }


    private void notifyBitRateChange(boolean isChangedFinish, PlayerRate from, PlayerRate to) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onRateChange(isChangedFinish, from, to);
        }
    }


    private void notifySubtitleChange(Subtitle newSubtitle) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onSubtitleChanged(newSubtitle);
        }
    }

    private void notifyShowSubtitle(String defaultSubtitle) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onShowSubtitle(defaultSubtitle);
        }
    }

    private void notifyAudioTrackChange(boolean isChangedFinish, AudioTrack from, AudioTrack to) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onAudioTrackChange(isChangedFinish, from, to);
        }
    }

    private void notifyPreloadNextVideoStart() {
        if (mPreloadSuccessListener != null) {
            mPreloadSuccessListener.onNextVideoPrepareStart();
        }
    }

    private void notifyPreloadPreviousCompletion() {
        if (mPreloadSuccessListener != null) {
            mPreloadSuccessListener.onPreviousVideoCompletion();
        }
    }

    private void notifyVideoSizeChanged(int width, int height) {
        if (mVideoSizeChangedListener != null) {
            mVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    }

    private void notifySeekBegin() {
        if (mSeekListener != null) {
            mSeekListener.onSeekBegin();
        }
    }

    private void notifySeekComplete() {
        if (mSeekListener != null) {
            mSeekListener.onSeekComplete();
        }
    }

    private void notifyPrepared() {
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared();
        }
    }

    /**
     * Used together with the with-param listener below: notifyMovieStart calls both when both are
     * set.
     */
    public void setMovieStartListener(IOnMovieStartListener listener) {
        mMovieStartListener = listener;
    }

    public void setOnRemoveLoadingListener(IOnRemoveLoadingListener listener) {
        mIOnRemoveLoadingListener = listener;
    }

    public void setMovieStartWithParamListener(IOnMovieStartWithParamListener listener) {
        mMovieStartWithParamListener = listener;
    }


    /**
     * The plain listener fires first. playParams is the empty string when the message carried no
     * String.
     */
    private void notifyMovieStart(String playParams) {
        if (mMovieStartListener != null) {
            mMovieStartListener.onMovieStart();
        }
        if (mMovieStartWithParamListener != null) {
            mMovieStartWithParamListener.onMovieStart(playParams);
        }
    }

    /**
     * The same listener handles MSG_REMOVE_LOADING here and MSG_RENDER_SUCCESS below, passing each
     * message's String payload.
     */
    private void removeLoading(String result) {
        if (mIOnRemoveLoadingListener != null) {
            mIOnRemoveLoadingListener.onRemoveLoading(result);
        }
    }

    private void renderSuccess(String result) {
        if (mIOnRemoveLoadingListener != null) {
            mIOnRemoveLoadingListener.onRenderSuccess(result);
        }
    }

    private void notifyCompletion() {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    /**
     * Sent under MSG_MOVIE_PLAYING, code 62, which is outside isIdle's range and not a
     * high-priority action.
     */
    private void notifyMoviePlayingAfterAd() {
        if (mPlayStateListener != null) {
            mPlayStateListener.onMoviePlayingAfterAd();
        }
    }

    /**
     * isBuffering true comes from buffering-start messages. While hung, a buffering-end cancels
     * held starts before they arrive here, as handled in sendMessageAtTime.
     */
    private void notifyBufferingUpdate(boolean isBuffering) {
        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener.onBufferingUpdate(isBuffering);
        }
    }

    /**
     * Forwards only the state value taken from the CupidAdState, and a null state is ignored. The
     * whole object goes to mCupidAdStateListener through code 31 instead.
     */
    private void notifyAdStateChange(CupidAdState cupidAdState) {
        if (mAdStateListener == null || cupidAdState == null) {
            return;
        }
        mAdStateListener.onAdStateChange(cupidAdState.getAdState());
    }

    private void notifyTrialWatching(TrialWatchingData trialWatchingData) {
        if (mFreeTrialWatchingListener != null) {
            mFreeTrialWatchingListener.onTrialWatchingStart(trialWatchingData);
        }
    }

    private void notifyLiveEpisodeMessage(int eventId, String eventContent) {
        if (mLiveListener != null) {
            mLiveListener.onEpisodeMessage(eventId, eventContent);
        }
    }

    private void notifyLiveStreamCallback(int streamId, String resultId) {
        if (mLiveListener != null) {
            mLiveListener.onLiveStreamCallback(streamId, resultId);
        }
    }

    /**
     * mContentBuy decides first, receiving the error's unlock-error flag, and a true result
     * suppresses onError. Without mContentBuy, a set mErrorListener always gets the error. error
     * must be non-null whenever mContentBuy is set, since its flag is read.
     */
    private void notifyError(PlayerError error) {
        boolean isHandle = false;
        if (mContentBuy != null) {
            isHandle = mContentBuy.onErrorCallback(error, error.isNeedReceiveUnlockError());
        }

        if (mErrorListener != null && !isHandle) {
            mErrorListener.onError(error);
        }
    }

    /**
     * The listener first gets onErrorV2WithoutIntercept unconditionally, before mContentBuy can
     * intercept. onErrorV2 follows only when mContentBuy is absent or returns false, so an
     * unintercepted error produces two calls to the same listener.
     */
    private void notifyErrorV2(PlayerErrorV2 error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorV2WithoutIntercept(error);
        }
        boolean isHandle = false;
        if (mContentBuy != null) {
            isHandle = mContentBuy.onErrorV2Callback(error, error.isNeedReceiveUnlockError());
        }

        if (mErrorListener != null && !isHandle) {
            mErrorListener.onErrorV2(error);
        }
    }
    /**
     * Both data listeners are told. The inner one gets the fields unpacked, so userData must be
     * non-null whenever mInnerBussinessListener is set.
     */
    private void notifyGotCommonUserData(CommonUserData userData) {
        if (mPlayDataListener != null) {
            mPlayDataListener.onGotCommonUserData(userData);
        }
        if (mInnerBussinessListener != null) {
            mInnerBussinessListener.onGotCommonUserData(userData.getUserDataType(),userData.getData(),userData.getDataSize(),userData.getDataDescritionJson());
        }
    }

    /**
     * Unpacks AudioData into the eight-argument track callback. audioData is read only when a
     * track listener is set.
     */
    private void notifyGetAudioData(AudioData audioData) {
        if (mTrackInfoListener != null) {
            mTrackInfoListener.onGetAudioData(audioData.getType(), audioData.getData(), audioData.getLength(), audioData.getSampleRate(),
                    audioData.getChannel(), audioData.getBitsPerSample(), audioData.getTps(), audioData.getVideoTps());
        }
    }

    /**
     * Unlike notifyAdStateChange, this passes the whole CupidAdState, including a null one, with
     * no guard.
     */
    private void notifyPlayerCupidAdStateChange(CupidAdState cupidAdState) {
        if (mCupidAdStateListener != null) {
            mCupidAdStateListener.onPlayerCupidAdStateChange(cupidAdState);
        }
    }



    /**
     * True when none of codes 1 through 56, including unassigned ones in that range, is pending in
     * this handler's posted queue. Codes 57 to 62 and messages held in the hang deque are not
     * counted. Each call may make up to 56 hasMessages lookups.
     */
    private boolean isIdle() {
        for (int i = MSG_AD_STATE_CHANGE; i < MSG_SURFACE_CREATE_QUEUE_FRONT; i++) {
            if (hasMessages(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Codes that may be posted at the front when isIdle holds. This list is separate from the
     * payload-based flag in sendMessageAtTime, which instead posts at uptime 0.
     */
    private boolean isHighPriorityAction(int action) {

        switch (action) {
            case MSG_AD_STATE_CHANGE:
            case MSG_BUSINESS_EVENT:
            case MSG_PLAYER_CUPID_AD_STATE_CHANGE:
            case MSG_COMPLETION:
            case MSG_MOVIE_START:
            case MSG_PREPARED:
            case MSG_VIDEO_SIZE_CHANGED:
            case MSG_SHOW_OR_HIDE_LOADING:
            case MSG_STATE_PLAYING:
            case MSG_INIT_FINISH:
            case MSG_PREPARE_MOVIE:
            case MSG_ERROR_V2:
            case MSG_SURFACE_CREATE:
            case MSG_SURFACE_CHANGED:
            case MSG_SURFACE_DESTROY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Immutable holder for a track switch: whether it finished, and the value before and after.
     * Used as obj for the rate and audio change codes and their failure codes.
     */
    static class Change<T> {

        final boolean isChangedFinish;
        final T from;
        final T to;

        public Change(boolean isChangedFinish, T from, T to) {
            this.isChangedFinish = isChangedFinish;
            this.from = from;
            this.to = to;

        }
    }



}
