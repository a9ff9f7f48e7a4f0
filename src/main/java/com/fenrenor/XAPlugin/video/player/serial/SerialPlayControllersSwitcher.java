/*
 * Plays an array of Serialable segments one after another as a single sequence. play(index) moves
 * the completion and position listeners onto the chosen segment and starts it. Each completion
 * advances the index, and position updates preset the next segment shortly before the current one
 * ends. The segment just left is reset only once the new one reports resume, so mCurSerialable,
 * mPresetSerialable and mLastControler must stay consistent across these calls.
 */
package com.fenrenor.XAPlugin.video.player.serial;

import com.fenrenor.XAPlugin.video.player.player.OnPositionUpdateListener;
import com.fenrenor.XAPlugin.video.player.player.PlayListenerAdapter;
import com.fenrenor.XAPlugin.video.player.player.PlayerListener;

public class SerialPlayControllersSwitcher implements Serialable.OnSerialCompleteListener, OnPositionUpdateListener {
    /**
     * Preset threshold. With duration 60000 and position 55500, the remaining 4500 is within 5000,
     * so the next segment is preset.
     */
    private static final long PRESET_POSITION = 1000 * 5;
    private Serialable[] mControlers;
    private int mCurIndex = -1;

    /**
     * Holds the caller's array itself and points at index 0 without starting; play must still be
     * called.
     */
    public void setSerialData(Serialable[] serials) {
        mControlers = serials;
        mCurIndex = 0;
    }

    /**
     * Only the current and preset segments are detached and reset. Afterwards setSerialData is
     * needed before play does anything.
     */
    public void reset() {
        if (mCurSerialable != null) {
            mCurSerialable.setOnSerialCompleteListener(null);
            mCurSerialable.removeOnPositionUpdateListener(this);
            mCurSerialable.serialReset();
        }
        if (mPresetSerialable != null) {
            mPresetSerialable.setOnSerialCompleteListener(null);
            mPresetSerialable.removeOnPositionUpdateListener(this);
            mPresetSerialable.serialReset();
        }
        mCurSerialable = null;
        mPresetSerialable = null;
        mCurIndex = -1;
        mControlers = null;
    }

    private Serialable mCurSerialable;
    private Serialable mPresetSerialable;

    public void play(int index) {
        if (mControlers != null && index >= 0 && index < mControlers.length) {
            mCurIndex = index;
            if (mCurSerialable != null) {
                mCurSerialable.removeOnPositionUpdateListener(this);
            }
            mLastControler = mCurSerialable;
            mCurSerialable = mControlers[index];
            // A preloaded segment that is neither the new current segment nor the one just left is
            // reset, since it will not play next.
            if (mPresetSerialable != null && mPresetSerialable != mCurSerialable
                    && mPresetSerialable != mLastControler) {
                mPresetSerialable.serialReset();
            }
            mPresetSerialable = null;
            if (mCurSerialable != null) {
                mCurSerialable.setOnSerialCompleteListener(this);
                mCurSerialable.addOnPositionUpdateListener(this);
                mCurSerialable.addPlayerListener(mPlayerListener);
                mCurSerialable.serialPlay();
            } else {
                // Null entries are skipped by recursing to the next index. Past the end, the
                // bounds check stops quietly and mCurSerialable stays null.
                play(index + 1);
            }
        }
    }

    public void resume() {
        if (mCurSerialable != null) {
            mCurSerialable.serialResume();
        }
        if (mPresetSerialable != null) {
            // The preloaded segment is preset again rather than resumed, so it goes back to being
            // ready without playing.
            mPresetSerialable.serialPreset();
        }
    }

    public void pause() {
        if (mCurSerialable != null) {
            mCurSerialable.serialPause();
        }
        if (mPresetSerialable != null) {
            mPresetSerialable.serialPause();
        }
    }

    public void stop() {
        // Every entry is stopped and detached, but mCurSerialable and mCurIndex are kept.
        mPresetSerialable = null;
        if (mControlers != null) {
            for (Serialable c : mControlers) {
                if (c == null) {
                    continue;
                }
                c.setOnSerialCompleteListener(null);
                c.removeOnPositionUpdateListener(this);
                c.serialStop();
            }
        }
    }

    public void destroy() {
        // The index goes to 0 while mControlers stays, so play(0) can target the same array;
        // segments are destroyed, not reset.
        mCurIndex = 0;
        mCurSerialable = null;
        if (mControlers != null) {
            for (Serialable c : mControlers) {
                if (c == null) {
                    continue;
                }
                c.setOnSerialCompleteListener(null);
                c.removeOnPositionUpdateListener(this);
                c.serialDestroy();
            }
        }
    }

    private Serialable mLastControler = null;
    private PlayerListener mPlayerListener = new PlayListenerAdapter() {
        @Override
        public void onVideoResume() {
            // Runs when the new segment resumes. Only then is the previous segment reset, unless
            // it has become the current or preset segment again.
            if (mLastControler != null) {
                if (mLastControler != mCurSerialable && mLastControler != mPresetSerialable) {
                    mLastControler.serialReset();
                }
            }
        }
    };

    @Override
    public boolean onSerialComplete(Serialable controler) {
        // Advances by one; at the last index, the bounds check in play ends the sequence.
        play(mCurIndex + 1);
        return true;
    }

    public Serialable getCurrentSerialable() {
        return mCurSerialable;
    }

    @Override
    public void onPositionUpdate(Object controler, long position, long duration) {
        // Presets at most once per segment, because play clears mPresetSerialable and this branch
        // runs only while it is null.
        if(mPresetSerialable == null&& (duration - position) <= PRESET_POSITION) {
            if (mCurIndex + 1 < mControlers.length) {
                mPresetSerialable = mControlers[mCurIndex + 1];
                if (mPresetSerialable != null) {
                    mPresetSerialable.serialPreset();
                }
            }else{
                // On the last segment nothing follows, so the preset stays empty.
                mPresetSerialable = null;
            }
        }
    }

    public boolean isPlaying() {
        return mCurSerialable != null ? mCurSerialable.isPlaying() : false;
    }
}
