/*
 * Plays a ListVideoModel item by item through the inherited single-video player, while reporting
 * position and duration as one timeline across the whole list. setVideoModel and playIndex choose
 * the item and its start offset. onPositionUpdate adds that offset to each update and, in the last
 * five seconds of an item, preloads a player for the next one. onCompletion moves to the next
 * item, and createCurrentPlayer then adopts the preloaded player. positionList, mLastIndexPosition
 * and mIndexDuration hold the shared offset state, and an OnPlayVideoChangedListener hears each
 * item switch.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.content.Context;

import com.fenrenor.XAPlugin.video.player.model.ListVideoModel;
import com.fenrenor.XAPlugin.video.player.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class ListVideoPlayerView extends RateVideoPlayerView{
    /**
     * Called after playIndex has started an item, with the list and the index of the item now
     * playing.
     */
    public interface OnPlayVideoChangedListener {
        void onPlayVideoChanged(ListVideoPlayerView listVideoPlayerView, ListVideoModel videoList, int index);
    }

    private int mIndex;    // 当前播放的位置
    private long mCurPosition;    // 自己统计的当前播放进度
    private long mCurDuration;    // 自己统计的总的播放进度
    private long mLastIndexPosition; // 之前各个视频累计的播放时长
    private long mIndexDuration;     // 当前视频的总的播放时长
    //  实际用到的播放列表
    private ListVideoModel mVideoList;
    //  用来记录每个视频结束时的累计位置
    private List<Long> positionList;
    //  用来预加载下一个视频的播放器
    private VideoPlayerView mNextPlayer;
    //  用来监听播放变化
    private OnPlayVideoChangedListener mOnPlayVideoChangedListener;

    public ListVideoPlayerView(Context context, PlayerConfig config) {
        super(context, config);
    }

    /**
     * A list model resets to item 0 and plays it. Any other model first goes through
     * setVideoModel, which decides whether list playback continues, and then plays as a single
     * video.
     */
    @Override
    public void play(VideoModel model) {
        setVideoModel(model);
        if (model instanceof ListVideoModel) {
            playIndex(mIndex, false);
        } else{
            super.play(model);
        }
    }

    /**
     * Same split as play, but the item is started through postStart instead of play.
     */
    @Override
    public void postStart(VideoModel model) {
        setVideoModel(model);
        if (model instanceof ListVideoModel) {
            playIndex(mIndex, true);
        } else {
            super.postStart(model);
        }
    }

    /**
     * After the inherited reset, detaches the current player's view and drops it, so the next play
     * builds a player through createCurrentPlayer; any preloaded next player is discarded too.
     */
    @Override
    public void reset() {
        super.reset();
        if (null != mPlayer) {
            mPlayer.setParentAnchor(null);
        }
        mPlayer = null;
        releaseNextPlayer();
    }

    /**
     * The preloaded player is discarded as well; the next near-end position update preloads again.
     */
    @Override
    public void stop() {
        super.stop();
        releaseNextPlayer();
    }

    @Override
    public void postStop() {
        super.postStop();
        releaseNextPlayer();
    }

    /**
     * Releases and detaches the player preloaded for the next item, if any; a later play preloads
     * again near the end of an item.
     */
    private void releaseNextPlayer() {
        VideoPlayerView next = mNextPlayer;
        if (null != next) {
            mNextPlayer = null;
            releasePlayer(next);
            next.setParentAnchor(null);
        }
    }

    /**
     * For a list, restarts at index 0 with an empty positionList; an empty list returns before
     * mIndex is reset. For a single model, the list state survives only when the model is the item
     * at mIndex. That is the case when playIndex passes an item down through play or postStart, so
     * the item plays as a single video while the list stays active.
     */
    @Override
    public void setVideoModel(VideoModel model) {
        if (model instanceof ListVideoModel) {
            mVideoList = (ListVideoModel) model;
            if (null != positionList) {
                positionList.clear();
            }
            if (mVideoList.isEmpty()) {
                return;
            }
            if (null == positionList) {
                positionList = new ArrayList<Long>(mVideoList.size());
            }
            mIndex = 0;
        } else{
            // A model that is not the current list item ends list playback.
            if (null != mVideoList && (mIndex >= mVideoList.size() || mVideoList.get(mIndex) != model)) {
                mVideoList = null;
                mIndex = 0;
                mLastIndexPosition = 0l;
            }
            super.setVideoModel(model);
        }
    }

    /* 用来播放列表 */
    public void play(ListVideoModel model) {
        setVideoModel(model);
        playIndex(mIndex, false);
    }

    /**
     * Starts the item at index with its timeline offset: 0 for the first item, otherwise
     * positionList entry index-1, the summed durations of the items before it. Example: with items
     * of 60000 and 90000 ms, positionList is [60000] after item 0 completes, so index 1 starts at
     * offset 60000. A null item is skipped without changing mIndex or notifying the listener.
     */
    private void playIndex(int index, boolean isPreset) {
        VideoModel mode = mVideoList.get(index);
        if (null != mode) {
            mIndex = index;
            mLastIndexPosition = 0l;
            if (index > 0) {
                mLastIndexPosition = positionList.get(index-1);
            }
            if (isPreset) {
                postStart(mode);
            } else{
                play(mode);
            }

            if (null != mOnPlayVideoChangedListener) {
                mOnPlayVideoChangedListener.onPlayVideoChanged(ListVideoPlayerView.this, mVideoList, index);
            }
        }
    }
    /*  确定是否有下一个媒体文件 */
    private int hasNext() {
        // Returns the next index or -1. Since mIndex is never negative, a valid result is at least
        // 1, which is why callers test > 0.
        int index = mIndex + 1;
        if (null != mVideoList  && index >= 0 && index < mVideoList.size()) {
            return index;
        }
        return -1;
    }

    /**
     * Only the first item forwards to the inherited handler, so later items in the list start
     * without it.
     */
    @Override
    public void onBeforeVideoStart() {
        if (mIndex == 0) {
            super.onBeforeVideoStart();
        }
    }

    /**
     * With a next item, release() clears mPlayer so createCurrentPlayer takes the preloaded
     * player, and the finished player's view is detached. The item's last reported duration is
     * added to the offset and appended to positionList before the next item plays. Example in a
     * three-item list: offset 60000 plus duration 90000 gives 150000, so positionList becomes
     * [60000, 150000]. On the last item the inherited completion runs.
     */
    @Override
    public void onCompletion() {
        if (hasNext() > 0) {
            VideoPlayerView player = mPlayer;
            release();
            player.setParentAnchor(null);
            mLastIndexPosition += mIndexDuration;
            mIndexDuration = 0l;
            positionList.add(mLastIndexPosition);
            playIndex(mIndex+1, false);
        } else {
            super.onCompletion();
        }
    }
    /**
     * Within 5000 ms of an item's end, with a next item and no player preloaded, builds a player
     * for that item inside this view and presets it. This happens once per item, since mNextPlayer
     * stays set until it is consumed or released. Every update is then shifted by the offset
     * before the inherited handler sees it: offset 60000, progress 10000 and duration 90000 are
     * reported as 70000 of 150000.
     */
    @Override
    public void onPositionUpdate(Object sender, long progress, long duration) {
        if (null == mNextPlayer && duration - progress < 5000l) {
            int index = hasNext();
            if (index > 0) {
                VideoPlayerView next = mNextPlayer;
                if (null != next) {
                    mNextPlayer = null;
                    releasePlayer(next);
                }
                VideoModel model = mVideoList.get(index);
                if (null != model) {
                    next = mNextPlayer = createPlayer(getContext(), getPlayerConfig());
                    next.setParentAnchor(getView(), true);
                    next.setPreset(model);
                    // 预先准备好的下一个视频的播放器
                    next.setTag("preset"+index);
                }
            }
        }
        mCurPosition = mLastIndexPosition + progress;
        // Kept for onCompletion, which adds it to the offset when the item ends.
        mIndexDuration = duration;
        mCurDuration = mLastIndexPosition + duration;
        super.onPositionUpdate(sender, mCurPosition, mCurDuration);
    }

    @Override
    public long getCurrentPosition() {
        // Returns the list-wide value computed in the last onPositionUpdate, not the current
        // player's own position.
        return mCurPosition;
    }

    @Override
    public long getDuration() {
        return mCurDuration;
    }

    @Override
    public void seekTo(long mesc) {
        // Takes a list-wide position and seeks within the current item: with offset 60000, a
        // target of 100000 becomes 40000.
        super.seekTo(mesc - mLastIndexPosition);
    }
    /**
     * If a player was preloaded, it is consumed here and wired like a new one: it becomes mPlayer
     * and takes the mute state and the shared play and position listeners. Without one, the
     * inherited method reuses mPlayer or creates it. Either way the tag records the current index.
     */
    @Override
    protected VideoPlayerView createCurrentPlayer() {
        // 1，首先获取预选播放器
        VideoPlayerView player = mNextPlayer;
        mNextPlayer = null;
        // 如果没有，则新建一个播放器
        if (null == player) {
            player = super.createCurrentPlayer();
        }
        // 如果有，则调用预先准备的播放器。
        else {
            mPlayer = player;
            mPlayer.setMute(isMute());
            mPlayer.addPlayerListener(getPlayListener());
            mPlayer.addOnPositionUpdateListener(getOnPositionUpdateListener());
        }
        player.setTag("Player"+mIndex);
        return player;
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void setOnPlayVideoChangedListener(OnPlayVideoChangedListener listener) {
        mOnPlayVideoChangedListener = listener;
    }

}
