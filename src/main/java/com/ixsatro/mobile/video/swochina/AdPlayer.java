/*
 * Plays a video ad from the first ad in a parsed ad bean on the start activity and reports its
 * monitor URLs at each stage. The constructor picks the monitor URLs of type "0", "1" and "2".
 * init mutes the music stream, shows a loading state and installs the listeners. Preparing the
 * video reports url0 and starts a one-second poll that reports url1 once playback reaches half its
 * duration. Completion reports url2. Each start call reports the show monitors, and a touch
 * reports the click monitors. Skipping, completion or a touch calls gotoMain, which stops polling
 * and calls startNext on the StartActivity. destory stops playback and restores the saved volume.
 */
package com.ixsatro.mobile.video.swochina;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.StartActivity;

import java.lang.ref.WeakReference;

public class AdPlayer implements View.OnClickListener {

    private AudioManager audioManager;
    /**
     * Holds the music stream level read before muting. Unmuting and destory write this level back.
     */
    private int volumePercent;
    /**
     * Starts true because init mutes the stream at once.
     */
    private boolean volumeClose = true;
    private VideoView videoView;
    private Button jump_btn;
    private ImageView close_sound_iv;
    private View placeholder;
    private View startContent;
    private boolean isPause = false;
    /**
     * Position in milliseconds saved by pause and used by the next start to resume.
     */
    private int playPos = 0;
    /**
     * Set once control has passed to the next screen, so destory then leaves the ad views as they
     * are.
     */
    private boolean jumpMain = false;
    private WeakReference<Activity> mAct;
    private String url0, url1, url2;
    /**
     * Length in milliseconds, read when the player is prepared and used by the halfway poll.
     */
    private int duration;
    SWChinaAdBean mSWChinaAdBean;
    private static final int MESSAGE_RATE = 100;
    /**
     * Created without a Looper argument, so messages run on the thread that builds the player.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RATE:
                    if (videoView != null) {
                        try {
                            // For example, with a duration of 15000 ms a position of 7600 gives
                            // 50.67, so url1 is reported and polling stops. A position of 7000
                            // gives 46.67, so the check is posted again after 1000 ms.
                            if (videoView.getCurrentPosition() * 100.0f / duration >= 50) {
                                Logcat.i("king", "" + videoView.getCurrentPosition() * 100.0f / duration);
                                myHandler.removeMessages(MESSAGE_RATE);
                                RequestManager.Report(url1);
                            } else {
                                myHandler.sendMessageDelayed(myHandler.obtainMessage(MESSAGE_RATE), 1000);
                            }
                        } catch (Exception ex) {
                            Logcat.i("king", "ex:" + ex.getMessage());
                        }
                    }
                    break;
            }
        }
    };

    public AdPlayer(Activity activity, SWChinaAdBean _ad) {
        mAct = new WeakReference<Activity>(activity);
        mSWChinaAdBean = _ad;
        // Only the first ad is read. Entries of other types are ignored, and a later entry of the
        // same type overwrites an earlier one.
        for (SWChinaAdBean.AdBeanEntry.VideoMonitorUrlEntry videoMonitorUrlEntry1 : mSWChinaAdBean.getAds().get(0).getVideoMonitorUrl()) {
            if ("0".equals(videoMonitorUrlEntry1.getType())) {
                url0 = videoMonitorUrlEntry1.getUrl();
            } else if ("1".equals(videoMonitorUrlEntry1.getType())) {
                url1 = videoMonitorUrlEntry1.getUrl();
            } else if ("2".equals(videoMonitorUrlEntry1.getType())) {
                url2 = videoMonitorUrlEntry1.getUrl();
            }
        }
        init();
    }

    private void init() {
        // If the activity is already gone, init does nothing and the view and audio fields stay
        // null.
        if (mAct != null && mAct.get() != null) {
            jumpMain = false;
            audioManager = (AudioManager) mAct.get().getSystemService(Context.AUDIO_SERVICE);
            volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The level is saved both here and in a global before the stream is set to 0.
            SSApplication.volumePercent = volumePercent;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

            startContent = mAct.get().findViewById(R.id.startContent);
            placeholder = mAct.get().findViewById(R.id.placeholder);
            videoView = (VideoView) mAct.get().findViewById(R.id.video_view);
            jump_btn = (Button) mAct.get().findViewById(R.id.jump_btn);
            close_sound_iv = (ImageView) mAct.get().findViewById(R.id.close_sound_iv);
            close_sound_iv.setImageResource(R.drawable.ic_video_ad_close_sound);

            // This is the loading state, with the splash content and placeholder shown and the
            // controls hidden until the first frame renders.
            startContent.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.VISIBLE);
            jump_btn.setVisibility(View.GONE);
            close_sound_iv.setVisibility(View.GONE);

            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN acts. Returning false leaves the touch unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Logcat.i("king", "跳转广告页");
                        if (mSWChinaAdBean.getAds().get(0).getClickMonitorUrl() != null && mSWChinaAdBean.getAds().get(0).getClickMonitorUrl().size() > 0) {
                            for (int i = 0; i < mSWChinaAdBean.getAds().get(0).getClickMonitorUrl().size(); i++) {
                                RequestManager.Report(mSWChinaAdBean.getAds().get(0).getClickMonitorUrl().get(i));
                            }
                        }
                        // Control moves to the next screen first, and then the ad link is opened.
                        gotoMain();
                        if (mAct != null && mAct.get() != null)
                            RequestManager.AdClickJump(mAct.get(), mSWChinaAdBean.getAds().get(0).getMainTitle(), mSWChinaAdBean.getAds().get(0).getLinkUrl());
                    }
                    return false;
                }
            });

            jump_btn.setOnClickListener(this);
            close_sound_iv.setOnClickListener(this);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The first rendered frame swaps the placeholder for the skip and
                            // sound controls.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                startContent.setVisibility(View.GONE);
                                placeholder.setVisibility(View.GONE);
                                jump_btn.setVisibility(View.VISIBLE);
                                close_sound_iv.setVisibility(View.VISIBLE);
                            }
                            return true;
                        }
                    });
                    RequestManager.Report(url0);
                    // The duration is read before the first poll is posted, because the poll
                    // divides by it.
                    duration = mp.getDuration();
                    myHandler.sendMessageDelayed(myHandler.obtainMessage(MESSAGE_RATE), 1000);
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    RequestManager.Report(url2);
                    gotoMain();
                }
            });
        }
    }

    private void gotoMain() {
        // Removing the pending poll prevents a halfway report after leaving the ad.
        myHandler.removeMessages(MESSAGE_RATE);
        jumpMain = true;
        if (mAct != null && mAct.get() != null)
            ((StartActivity) mAct.get()).startNext();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_btn://跳过
                Logcat.i("king", "跳过");
                gotoMain();
                break;
            case R.id.close_sound_iv://是否静音
                // When muted, this restores the saved level. Otherwise it re-reads the current
                // level, saves it in both places and mutes again.
                if (volumeClose) {
                    volumeClose = false;
                    close_sound_iv.setImageResource(R.drawable.ic_video_ad_open_sound);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                } else {
                    volumeClose = true;
                    close_sound_iv.setImageResource(R.drawable.ic_video_ad_close_sound);
                    volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    SSApplication.volumePercent = volumePercent;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void start(String ad_url) {
        if (videoView != null) {
            try {
                // Resuming seeks to the saved position instead of loading the URI again, so ad_url
                // is ignored on this path.
                if (isPause) {
                    isPause = false;
                    videoView.seekTo(playPos);
                } else {
                    Uri url = Uri.parse(ad_url);
                    videoView.setVideoURI(url);
                }
                videoView.start();
                // Show monitors are reported on every start call, resumes included.
                if (mSWChinaAdBean.getAds().get(0).getShowMonitorUrl() != null && mSWChinaAdBean.getAds().get(0).getShowMonitorUrl().size() > 0) {
                    for (int i = 0; i < mSWChinaAdBean.getAds().get(0).getShowMonitorUrl().size(); i++) {
                        RequestManager.Report(mSWChinaAdBean.getAds().get(0).getShowMonitorUrl().get(i));
                    }
                }
            } catch (Exception ex) {
                // Any failure while starting ends the ad and moves on to the next screen.
                destory();
                gotoMain();
            }
        }
    }

    public void pause() {
        // The position is saved only when the view reports that it can pause, and isPause is set
        // only in that case.
        if (videoView != null && videoView.canPause()) {
            playPos = videoView.getCurrentPosition();
            videoView.pause();
            isPause = true;
        }
    }

    public void destory() {
        myHandler.removeMessages(MESSAGE_RATE);
        // If the ad ended without handing off, the views return to the placeholder state.
        if (!jumpMain) {
            placeholder.setVisibility(View.VISIBLE);
            jump_btn.setVisibility(View.GONE);
            close_sound_iv.setVisibility(View.GONE);
        }
        if (videoView != null) {
            try {
                videoView.stopPlayback();
            } catch (Exception ex) {
            }
            // With the view cleared, later start and pause calls do nothing.
            videoView = null;
        }

        // The music stream is set back to the last saved level, whether or not the user unmuted.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
    }
}
