/*
 * Binds the playback controls of an inflated player layout to a controller callback and mirrors
 * player state back onto them. The constructor looks up each control by id and routes its clicks
 * and seek-bar drags to this object, which forwards them to the OnControllerClickListener set
 * later. Player lifecycle callbacks set the start/stop and resume/pause check boxes, and position
 * updates drive the seek bar and the time labels. An orientation listener is enabled only while
 * the view is attached, and it turns device rotation into full-screen or normal-screen requests on
 * the same listener.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixsatro.ijkplayer.lib.R;
import com.fenrenor.XAPlugin.video.player.player.OnPlayerStateChangedListener;
import com.fenrenor.XAPlugin.video.player.player.OnPositionUpdateListener;
import com.fenrenor.XAPlugin.video.player.player.WuVideoPlayer;
import com.fenrenor.XAPlugin.video.player.utils.TimeUtils;

public class OperateTextureViewViewManager
        extends VideoViewManager
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,
                   SeekBar.OnSeekBarChangeListener, OnPlayerStateChangedListener,
                   OnPositionUpdateListener {

  private CompoundButton                playStopCb;
  private CheckBox                      resumePauseCb;
  private View                          startNextBtn;
  private View                          startPrevBtn;
  private TextView                      positionTv;
  private TextView                      durationTv;
  private SeekBar                       positionSb;
  private CheckBox                      muteBtn;
  private CheckBox                      fullscreenBtn;
  /**
   * Set through setOnControllerClickListener; the seek handler and the orientation listener skip
   * their callbacks while it is null.
   */
  private OnControllerClickListener     mListener;
  /**
   * Created in the constructor, but it only receives sensor events between onViewAttachedToWindow
   * and onViewDetachedFromWindow.
   */
  private MyOrientationEventListener    mOrientationLs;
  static final            String TAG = "TextureViewViewManager";

  public OperateTextureViewViewManager (View view) {
    super(view);
    playStopCb = findViewById(R.id.start_stop_cb);
    playStopCb.setOnClickListener(this);
    resumePauseCb = findViewById(R.id.play_pause_cb);
    resumePauseCb.setOnClickListener(this);
    startNextBtn = findViewById(R.id.start_next_iv);
    startNextBtn.setOnClickListener(this);
    startPrevBtn = findViewById(R.id.start_pre_iv);
    startPrevBtn.setOnClickListener(this);
    positionTv = findViewById(R.id.position_tv);
    durationTv = findViewById(R.id.duration_tv);
    positionSb = findViewById(R.id.position_sb);
    positionSb.setOnSeekBarChangeListener(this);
    muteBtn = findViewById(R.id.mute_cb);
    muteBtn.setOnClickListener(this);
    fullscreenBtn = findViewById(R.id.fullscreen_cb);
    fullscreenBtn.setOnClickListener(this);
    // The listener needs a Context to reach the orientation sensor, so it takes the controller
    // view's Context.
    mOrientationLs = new MyOrientationEventListener(view.getContext());
  }

  /**
   * Only SCREEN_ORIENTATION_SENSOR_LANDSCAPE checks the full-screen box, and any other value
   * unchecks it. Posting to the button's queue makes the change run on the view's UI thread,
   * whatever thread calls this.
   */
  public void onScreenChanged (final int orientation) {
    fullscreenBtn.post(new Runnable() {
      @Override
      public void run () {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
          fullscreenBtn.setChecked(true);
        }else {
          fullscreenBtn.setChecked(false);
        }
      }
    });
  }

  @Override
  public void onViewAttachedToWindow (View v) {
    super.onViewAttachedToWindow(v);
    // Sensor events start only once the view is in a window, so rotation cannot trigger
    // screen-mode callbacks for a player that is not on screen.
    mOrientationLs.enable();

  }

  @Override
  public void onViewDetachedFromWindow (View v) {
    super.onViewDetachedFromWindow(v);
    // Stops sensor delivery when the view leaves its window; attaching it again re-enables
    // delivery.
    mOrientationLs.disable();
  }

  @Override
  public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
    if(mListener == null)
      return;
    buttonView.getId();
  }

  public void setOnControllerClickListener (OnControllerClickListener listener) {
    mListener = listener;
  }

  /**
   * Sets the scale of the seek bar. onPositionUpdate maps the playback position onto 0..max, and
   * onStopTrackingTouch reports progress together with this max.
   */
  public void setSeekMax (int duration) {
    positionSb.setMax(duration);
  }

  /**
   * Dispatches by view id. A CompoundButton toggles itself before its click listener runs, so
   * isChecked here is the new state: checked means the user just asked to start or to resume.
   */
  @Override
  public void onClick (View v) {
    int id = v.getId();
    if (id == R.id.start_stop_cb) {
      if (playStopCb.isChecked()) {
        mListener.onStartPlayClick();
      }else {
        mListener.onStopPlayClick();
      }
    } else if (id == R.id.play_pause_cb) {
      if (resumePauseCb.isChecked()) {
        mListener.onResumePlayClick();
      }else {
        mListener.onPausePlayClick();
      }
    } else if (id == R.id.mute_cb) {
      // mute clicks are not handled
    } else if (id == R.id.fullscreen_cb) {
      if (mListener != null) {
        boolean checked = fullscreenBtn.isChecked();
        if (checked) {
          mListener.onFullScreenClick();
        }else {
          mListener.onNormalScreenClick();
        }
      }
    } else if (id == R.id.start_pre_iv) {
      if (mListener != null) {
        mListener.onPrevPlayClick();
      }
    } else if (id == R.id.start_next_iv) {
      if (mListener != null) {
        mListener.onNextPlayClick();
      }
    }
  }

  /**
   * The host implements these callbacks to act on user input; onSeekTo receives the seek-bar
   * progress and its max rather than a time.
   */
  public interface OnControllerClickListener {
    void onPrevPlayClick();
    void onNextPlayClick();
    void onStartPlayClick();
    void onPausePlayClick();
    void onResumePlayClick();
    void onStopPlayClick();
    void onSeekTo(int position, int max);
    void onFullScreenClick();

    void onNormalScreenClick();
  }
  @Override
  public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {

  }

  @Override
  public void onStartTrackingTouch (SeekBar seekBar) {

  }

  /**
   * The seek is sent only when the drag ends, so dragging does not produce a stream of seeks.
   * Progress is paired with the max so the receiver can compute position = progress / max *
   * duration.
   */
  @Override
  public void onStopTrackingTouch (SeekBar seekBar) {
    if(mListener != null) {
      mListener.onSeekTo(seekBar.getProgress(), positionSb.getMax());
    }
  }

  @Override
  public void onCreate (WuVideoPlayer player) {

  }

  /**
   * onStart checks both boxes, while stop, pause and release each uncheck both, so after a pause
   * the start/stop box also reads unchecked.
   */
  @Override
  public void onStart (WuVideoPlayer player) {
    playStopCb.setChecked(true);
    resumePauseCb.setChecked(true);
  }

  @Override
  public void onStop (WuVideoPlayer player) {
    playStopCb.setChecked(false);
    resumePauseCb.setChecked(false);
  }

  @Override
  public void onPause (WuVideoPlayer player) {
    playStopCb.setChecked(false);
    resumePauseCb.setChecked(false);
  }

  @Override
  public void onReleased (WuVideoPlayer player) {
    playStopCb.setChecked(false);
    resumePauseCb.setChecked(false);
  }


  /**
   * Maps the position onto the seek bar proportionally. With max 1000, position 30000 and duration
   * 120000, the progress is 1000 * 30000 / 120000 = 250. A zero or negative duration leaves the
   * progress at 0 instead of dividing by it. The product is taken in long so a large max times a
   * large position does not overflow int.
   */
  @Override
  public void onPositionUpdate(Object sender, long position, long duration) {
    int progress = 0;
    if (duration > 0) {
      progress = (int) ((long) positionSb.getMax() * position / duration);
    }
    positionSb.setProgress(progress);
    String positionStr = TimeUtils.stringForTime(position);
    positionTv.setText(positionStr);
    // The last shown duration is cached in the label's tag, so the text is reformatted only when
    // the duration differs from the cached one, such as on the first update or when a new stream
    // starts.
    Object tag = durationTv.getTag();
    Long durationTvDuration = null;
    if (tag != null && tag instanceof Long) {
      durationTvDuration = (Long) tag;
    }
    if (durationTvDuration == null || durationTvDuration != duration) {
      durationTv.setTag(Long.valueOf(duration) );
      durationTv.setText(TimeUtils.stringForTime(duration));
    }
  }

  /**
   * An inner (non-static) class so it can read mListener of the enclosing manager.
   */
  class MyOrientationEventListener extends OrientationEventListener {

    private static final int SENSOR_ANGLE = 20;
    /**
     * The last orientation bucket that was reported. It starts at ORIENTATION_UNKNOWN, so the
     * first accepted bucket always differs from it and fires a callback.
     */
    private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    public MyOrientationEventListener (Context context) {
      super(context);
    }

    @Override
    public void onOrientationChanged (int orientation) {
      // 方向改变的时候调用
      if (orientation == ORIENTATION_UNKNOWN) {
        return;
      }
      // Snaps the angle to a right angle within a ±20 degree window; for example, 95 becomes 90
      // and 345 becomes 0. Angles between the windows, such as 45 or 130, return with no change,
      // so small wobbles near a boundary do not flip the mode.
      int newOrientation = 0;
      if (orientation > 160 && orientation < 200) {
        newOrientation = 180;
      } else if (orientation > 70 && orientation < 110) {
        newOrientation = 90;
      } else if (orientation > 250 && orientation < 290) {
        newOrientation = 270;
      } else if (orientation > 340 || orientation < 20) {
        newOrientation = 0;
      }else {
        return;
      }

      // Upside-down (180) is neither reported nor stored, so turning through it keeps the current
      // mode until 0, 90 or 270 is reached. 90 and 270 request full screen, and 0 requests normal
      // screen.
      if (mOrientation != newOrientation) {
        if (newOrientation == 180) {
          return;
        }
        mOrientation = newOrientation;
        if (mListener != null) {
          if (mOrientation == 90 || mOrientation == 270) {
            mListener.onFullScreenClick();
          }else {
            mListener.onNormalScreenClick();
          }
        }
      }

    }
  }
}
