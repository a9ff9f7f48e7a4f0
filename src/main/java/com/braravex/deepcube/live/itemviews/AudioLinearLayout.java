/*
 * Renders one audio row of a live list and drives the shared PlayService for it. The play switch
 * starts, pauses or swaps tracks, and playback callbacks feed the seek bar and time labels. Only a
 * row whose Music is flagged playing registers itself as the service's event listener and as its
 * seek bar listener, through setPlayerAndSeekBarListener, and attaching and detaching repeat this.
 * Playing state lives in each Music's isPlaying field. After changing it, the row calls
 * notifyDataSetChanged on the LiveAdapter so other rows redraw. setData must run before any click
 * or callback, because the handlers read mMusic and mLiveAdapter.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.deepcube.live.AiBallManager;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.Music;
import com.braravex.deepcube.service.OnPlayerEventListener;
import com.braravex.deepcube.service.PlayService;
import com.braravex.deepcube.util.Tools;
import com.braravex.deepcube.util.VideoUtil;
import com.braravex.xiaoning.R;

public class AudioLinearLayout extends LinearLayout implements OnPlayerEventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private Music mMusic;
    private ImageView mIvSwitch;
    private TextView mTvInfo;
    private TextView mTvTitle;
    private SeekBar mSeekBar;
    private TextView mTvTime;
    private TextView mTvDuration;
    private PlayService mPlayService;
    /**
     * Holds the last progress written to the time label; it also restores the seek bar when
     * setData rebinds a playing row.
     */
    private int mLastProgress; // 上一次记录的播放进度
    private LiveAdapter mLiveAdapter;
    // 表示当前是否是拖动SeekBar时上报的进度
    private boolean isDraggingProgress = false;


    public AudioLinearLayout(Context context) {
        this(context, null);
    }

    public AudioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSwitch = (ImageView) findViewById(R.id.iv_switch);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // The service comes from AiBallManager; if it is null, attach and detach skip registration
        // and clicks do nothing.
        mPlayService = AiBallManager.getInstance(getContext().getApplicationContext()).getPlayService();

        mIvSwitch.setOnClickListener(this);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
    }

    public void setData(LiveAdapter mAdapter, Music music) {
        if (music == null) {
            return;
        }

        this.mLiveAdapter = mAdapter;
        this.mMusic = music;

        mTvInfo.setText(TextUtils.isEmpty(music.title) ? "" : music.title);// 名称
        mTvTitle.setText(TextUtils.isEmpty(music.media_title) ? "" : music.media_title);// 标题
        mTvTime.setText(VideoUtil.formatTime(0));// 0:00
        mTvDuration.setText(" / " + VideoUtil.formatTime(mMusic.duration));// 时长

        // A row that is not playing gets max 0, so its seek bar shows empty instead of an old
        // position.
        if (mMusic.isPlaying) {
            setPlayerAndSeekBarListener(true);
            mIvSwitch.setSelected(true);
            mSeekBar.setMax(music.getDuration());
            mSeekBar.setProgress(mLastProgress);
        } else {
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mIvSwitch.setSelected(false);
        }
        mSeekBar.setSecondaryProgress(0);
    }

    private void setPlayerAndSeekBarListener(boolean start) {
        // Passing null unregisters both listeners; passing true is used only for the row being
        // played.
        mPlayService.setOnPlayEventListener(start ? this : null);
        mSeekBar.setOnSeekBarChangeListener(start ? this : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayService != null && mMusic != null && mMusic.isPlaying) {
            setPlayerAndSeekBarListener(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops a row that has left the window from receiving player
        // events.
        if (mPlayService != null && mMusic != null && mMusic.isPlaying) {
            setPlayerAndSeekBarListener(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch) {
            /*
             * 播放/暂停
             */
            if (!Tools.isFastDoubleClick())
                return;
            // Continues only when Tools.isFastDoubleClick() returned true and the Music has a path
            // to play.
            if (mMusic == null || TextUtils.isEmpty(mMusic.getPath())) {
                return;
            }
            changePlayState();
        }
    }

    // 改变播放状态
    private void changePlayState() {
        if (mPlayService == null) {
            return;
        }

        // 当前没有在播放
        if (!mPlayService.isPlaying()) {
            // When the service is idle, this row registers, flips its flag and resets the seek bar
            // before either resuming the same track or starting a new one.
            setPlayerAndSeekBarListener(true);
            mMusic.isPlaying = !mMusic.isPlaying;
            mSeekBar.setProgress(0);
            // If the service already holds this same Music, playPause resumes it. Otherwise the
            // previous track's flag is cleared and the new track starts with a buffering label
            // until progress arrives.
            if (mPlayService.getPlayingMusic() != null && mPlayService.getPlayingMusic().equals(mMusic)) {
                // 播放的歌曲和正在播放的歌曲同一首，表示只需要播放就可以了
                mPlayService.playPause();
            } else {
                // 播放另外一首歌曲
                if (mPlayService.getPlayingMusic() != null) {
                    mPlayService.getPlayingMusic().isPlaying = false;
                }
                mTvTime.setText(getContext().getString(R.string.cubee_aiball_buffering));
                mPlayService.play(mMusic);
            }
            mLiveAdapter.notifyDataSetChanged();
        } else {
            // 播放列表中有歌，而且是在播放的状态
            if (mMusic.isPlaying) {
                // 表示当前音频暂停播放
                mMusic.isPlaying = false;
                mSeekBar.setProgress(0);
                mPlayService.playPause();
            } else {
                // 播放另外一首歌曲
                setPlayerAndSeekBarListener(true);
                // When switching tracks while another plays, the old Music is marked stopped
                // before this one starts, so only one row keeps the playing flag.
                mPlayService.getPlayingMusic().isPlaying = false;// 现将原来在播放的歌曲停止
                mMusic.isPlaying = true;// 重新开始播放新歌
                mSeekBar.setProgress(0);
                mPlayService.play(mMusic);
                mTvTime.setText(getContext().getString(R.string.cubee_aiball_buffering));
                mLiveAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerStart() {
        // Copies the service's duration into the playing Music, so later setData calls can size
        // the seek bar from it.
        int duration = mPlayService.getDuration();
        mPlayService.getPlayingMusic().setDuration(duration);
        mPlayService.getPlayingMusic().isPlaying = true;
        mSeekBar.setMax(duration);
        mIvSwitch.setSelected(true);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        mPlayService.getPlayingMusic().isPlaying = false;
        // Pausing drops the listeners, so progress stops updating until the switch is tapped
        // again.
        setPlayerAndSeekBarListener(false);
        mIvSwitch.setSelected(false);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublish(int progress) {
        // 拖动的时候不刷新播放进度
        if (isDraggingProgress) {
            return;
        }
        if (mMusic.isPlaying) {
            mSeekBar.setProgress(progress);
        }

    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Zero percent is skipped. Otherwise the secondary bar is that percent of the max, e.g. 50
        // percent of a 200000 max gives 100000, and the label shows the percentage while it is
        // below 100.
        if (percent == 0)
            return;
        if (mMusic.isPlaying) {
            mSeekBar.setSecondaryProgress((int) ((percent / 100.0F) * mSeekBar.getMax()));
            if (percent < 100) {
                mTvTime.setText(getContext().getString(R.string.cubee_aiball_buffering) + percent + "%");
            }
        }
    }

    // 播放完成
    @Override
    public void onCompletion() {
        setPlayerAndSeekBarListener(false);
        mPlayService.getPlayingMusic().isPlaying = false;
        mIvSwitch.setSelected(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!mMusic.isPlaying) {
            mTvTime.setText(VideoUtil.formatTime(0));
            return;
        }
        // The label and stored time change only when progress moves by at least one second in
        // milliseconds (1000): starting from 3000, a progress of 3500 is ignored and 4000 is shown
        // and saved.
        if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
            mTvTime.setText(VideoUtil.formatTime(progress));
            mLastProgress = progress;
            mMusic.setCurrentTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mMusic.isPlaying) {
            // While dragging, onPublish stops writing player progress, so the thumb stays where
            // the finger puts it.
            isDraggingProgress = true;// 表示当前是否是拖动SeekBar时上报的进度
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isDraggingProgress = false;// 表示当前是否是拖动SeekBar时上报的进度
        int progress = seekBar.getProgress();
        // Seeks only if the service is playing or paused and this row is the playing one;
        // otherwise the thumb returns to 0.
        if (!mPlayService.isPlaying() && !mPlayService.isPausing() || !mMusic.isPlaying) {
            seekBar.setProgress(0);
        } else {
            mPlayService.seekTo(progress);
        }
    }
}
