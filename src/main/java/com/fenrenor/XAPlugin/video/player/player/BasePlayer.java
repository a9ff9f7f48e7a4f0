/*
 * Fans player events out to any number of registered observers. The class implements the three
 * listener interfaces itself, and each callback such as onPrepared or onRateChanged walks the
 * matching list and forwards the same arguments to every non-null entry, in registration order.
 * The three lists start as null and are created by the first add call. Each add skips a listener
 * that is already present, so a listener is called once per event. The protected getters return
 * the player itself, so this fan-out object can be handed wherever a single listener is expected.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.content.Context;

import com.fenrenor.XAPlugin.video.player.model.VideoRateModel;
import com.ixsatro.base.util.Logcat;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayer implements IPlayer, PlayerListener, OnPositionUpdateListener, OnRateChangeListener {

    private static final String TAG = "wuPlayerBasePlayer";
    private static final boolean DEBUG = false;

    /**
     * Each list is null until its first add; every dispatch method checks for null and for an
     * empty list before it loops.
     */
    private List<PlayerListener> mPlayListenerList;
    private List<OnPositionUpdateListener> mOnPositionUpdateListenerList;
    private List<OnRateChangeListener> mOnRateChangeListenerList;

    /**
     * A null listener is dropped. contains compares with equals, so a listener equal to one
     * already registered is not added again.
     */
    @Override
    public void addPlayerListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }
        if (mPlayListenerList == null) {
            mPlayListenerList = new ArrayList<PlayerListener>();
            mPlayListenerList.add(listener);
        } else {
            if (!mPlayListenerList.contains(listener)) {
                mPlayListenerList.add(listener);
            }
        }
    }

    /**
     * List.remove drops only the first equal entry, and the list stays allocated even when it
     * becomes empty.
     */
    @Override
    public void removePlayerListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            mPlayListenerList.remove(listener);
        }
    }

    /**
     * The loop runs by index and reads size on each pass. If a listener removes itself during the
     * call, no ConcurrentModificationException is thrown, but the next listener shifts into its
     * slot and is skipped for this event. The other dispatch methods behave the same way.
     */
    @Override
    public void onPrepared() {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onPrepared();
                }
            }
        }
    }

    @Override
    public void onCompletion() {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onCompletion();
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onBufferingUpdate(percent);
                }
            }
        }
    }

    @Override
    public void onSeekComplete() {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onSeekComplete();
                }
            }
        }
    }

    /**
     * what and extra reach each listener unchanged, and one listener's handling does not stop the
     * loop for the rest.
     */
    @Override
    public void onError(int what, int extra) {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onError(what, extra);
                }
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onInfo(what, extra);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onVideoSizeChanged(width, height);
                }
            }
        }
    }

    @Override
    public void onVideoPause(boolean isClick) {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onVideoPause(isClick);
                }
            }
        }
    }

    @Override
    public void onVideoResume() {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onVideoResume();
                }
            }
        }
    }

    @Override
    public void onOrientationChange(int screenType) {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onOrientationChange(screenType);
                }
            }
        }
    }

    @Override
    public void onVolumeChange() {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onVolumeChange();
                }
            }
        }
    }

    @Override
    public void onBeforeVideoStart() {
        if (mPlayListenerList != null && mPlayListenerList.size() > 0) {
            for (int i = 0; i < mPlayListenerList.size(); i++) {
                PlayerListener l = mPlayListenerList.get(i);
                if (l != null) {
                    l.onBeforeVideoStart();
                }
            }
        }
    }

    /**
     * This add has no null check. A null argument is stored at most once, because contains(null)
     * matches an existing null, and dispatch skips null entries.
     */
    @Override
    public void addOnPositionUpdateListener(OnPositionUpdateListener l) {
        if (mOnPositionUpdateListenerList == null) {
            mOnPositionUpdateListenerList = new ArrayList<OnPositionUpdateListener>();
            mOnPositionUpdateListenerList.add(l);
        } else {
            if (!mOnPositionUpdateListenerList.contains(l)) {
                mOnPositionUpdateListenerList.add(l);
            }
        }
    }

    /**
     * Does nothing when the list was never created or when l is null.
     */
    @Override
    public void removeOnPositionUpdateListener(OnPositionUpdateListener l) {
        if (mOnPositionUpdateListenerList != null && l != null) {
            mOnPositionUpdateListenerList.remove(l);
        }
    }

    /**
     * The three values pass through as received, e.g. an update (model, 5000, 60000) reaches every
     * listener with those same numbers.
     */
    @Override
    public void onPositionUpdate(Object object, long position, long duration) {
        if (mOnPositionUpdateListenerList != null && mOnPositionUpdateListenerList.size() > 0) {
            for (int i = 0; i < mOnPositionUpdateListenerList.size(); i++) {
                OnPositionUpdateListener l = mOnPositionUpdateListenerList.get(i);
                if (l != null) {
                    l.onPositionUpdate(object, position, duration);
                }
            }
        }
    }

    /**
     * IPlayer does not declare this method, so callers need a BasePlayer reference to register
     * rate listeners. Null and duplicate listeners are skipped, as in addPlayerListener.
     */
    public void addOnRateChangeListenerList(OnRateChangeListener l) {
        if (l == null) {
            return;
        }
        if (mOnRateChangeListenerList == null) {
            mOnRateChangeListenerList = new ArrayList<OnRateChangeListener>();
            mOnRateChangeListenerList.add(l);
        } else {
            if (!mOnRateChangeListenerList.contains(l)) {
                mOnRateChangeListenerList.add(l);
            }
        }
    }


    public void removeOnRateChangeListenerList(OnRateChangeListener l) {
        if (l == null) {
            return;
        }
        if (mOnRateChangeListenerList != null && mOnRateChangeListenerList.size() > 0) {
            mOnRateChangeListenerList.remove(l);
        }
    }

    /**
     * from and to are forwarded unchanged, e.g. a call with (data, 0, 2) reaches each listener as
     * (data, 0, 2).
     */
    @Override
    public void onRateChanging(VideoRateModel data, int from, int to) {
        if (mOnRateChangeListenerList != null && mOnRateChangeListenerList.size() > 0) {
            for (int i = 0; i < mOnRateChangeListenerList.size(); i++) {
                OnRateChangeListener l = mOnRateChangeListenerList.get(i);
                if (l != null) {
                    l.onRateChanging(data, from, to);
                }
            }
        }
    }

    /**
     * The arguments keep their order, old index, model, new index and then state, so listeners see
     * exactly what the caller passed.
     */
    @Override
    public void onRateChanged(int oldIndex, VideoRateModel data, int newIndex, int state) {
        if (mOnRateChangeListenerList != null && mOnRateChangeListenerList.size() > 0) {
            for (int i = 0; i < mOnRateChangeListenerList.size(); i++) {
                OnRateChangeListener l = mOnRateChangeListenerList.get(i);
                if (l != null) {
                    l.onRateChanged(oldIndex, data, newIndex, state);
                }
            }
        }
    }

    /**
     * Sets player type 1 on the passed config before the view is built, so the caller's
     * PlayerConfig keeps that type afterwards. config must not be null.
     */
    protected static VideoPlayerView createPlayer(Context context, PlayerConfig config) {
        config.setPlayerType(1);
        return new VideoPlayerView(context, config);
    }

    /**
     * Accepts null so that callers can release a player that was never created.
     */
    protected static void releasePlayer(VideoPlayerView player) {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Writes msg through Logcat.d under the fixed TAG, for debug traces in subclasses.
     */
    protected void d(String msg) {
        Logcat.d(TAG, msg);
    }

    /**
     * Returns this so that position updates go through the fan-out above. These getters are
     * protected and not final, so a subclass can override them to supply another listener.
     */
    protected OnPositionUpdateListener getOnPositionUpdateListener() {
        return this;
    }

    protected OnRateChangeListener getOnRateChangeListener() {
        return this;
    }

    protected PlayerListener getPlayListener() {
        return this;
    }

}
