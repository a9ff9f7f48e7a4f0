/*
 * Customizes the standard JZ video player with its own layout, a close-style back button that
 * releases and hides the player, and a second clarity label (clarity2) that opens a popup for
 * choosing a quality option. It also replaces the audio-focus listener. A transient focus loss
 * pauses playback unless fullscreen was entered since the last such loss. isMyFullscreen is the
 * only state this adds: startWindowFullscreen sets it, and the focus handler reads it and clears
 * it. Most other overrides call the base class and then only log.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.braravex.commonlib.util.Logger;
import com.braravex.xiaoning.R;

import java.util.LinkedHashMap;

public class MyVideoPlayer extends JZVideoPlayerStandard {

    /**
     * Second clarity label from the custom layout. It is shown outside fullscreen when the clarity
     * map has two or more entries, and tapping it opens the quality popup.
     */
    TextView clarity2;
    /**
     * Set by startWindowFullscreen and cleared by the next transient focus loss, so exactly one
     * such loss after entering fullscreen leaves playback running.
     */
    boolean isMyFullscreen = false;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cubee_aiball_layout_my_video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        clarity2 = (TextView) findViewById(R.id.clarity2);

        // Assigned after super.init, so it replaces whatever listener the base set up. Gain does
        // nothing and a duckable loss only logs. A full loss pauses through goOnPlayOnPause.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        JZVideoPlayer.goOnPlayOnPause();
                        Log.d(TAG, "=====AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        try {
                            Log.d(TAG, "===AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]" + isMyFullscreen);
                            //判断是否切换了全屏
                            if (!isMyFullscreen) {
                                // Pauses only if media is playing. An IllegalStateException raised
                                // here is caught and printed instead of propagating.
                                if (JZMediaManager.isPlaying()) {
                                    JZMediaManager.pause();
                                }
                            }
                            // Reset whether or not the pause was skipped, so only the first
                            // transient loss after going fullscreen is ignored.
                            isMyFullscreen = false;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        Log.d(TAG, "===AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
                        break;
                }
            }
        };
    }

    @Override
    public void setUp(String dataSource, int screen, Object... objects) {
        super.setUp(dataSource, screen, objects);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        // Expects objects[0] to be the title and dataSourceObjects[0] to be a LinkedHashMap
        // holding the clarity options. The back button is always shown, with the close icon.
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        backButton.setVisibility(VISIBLE);
        backButton.setImageResource(R.drawable.cubee_aiball_video_play_close);
        titleTextView.setText(objects[0].toString());

        clarity2.setOnClickListener(this);

        // Fullscreen shows the shrink icon and hides clarity2. List and normal screens show the
        // enlarge icon and show clarity2 only when the map has more than one entry. For example, a
        // map of size 2 makes clarity2 visible, labeled with the key at currentUrlMapIndex.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton.setImageResource(R.drawable.cubee_aiball_video_play_narrow);
            clarity2.setVisibility(GONE);
        }else if(currentScreen == SCREEN_LAYOUT_LIST||currentScreen == SCREEN_LAYOUT_NORMAL){
            fullscreenButton.setImageResource(R.drawable.cubee_aiball_video_play_enlarge);
            if (((LinkedHashMap) dataSourceObjects[0]).size() == 1) {
                clarity2.setVisibility(GONE);
            } else {
                clarity2.setVisibility(View.VISIBLE);
                clarity2.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
            }
        }
    }

    /**
     * Calls release before hiding, so playback is torn down rather than merely made invisible.
     */
    public void closeVideo() {
        release();
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, so back and fullscreen taps keep their base behavior; the
        // branches below only add to it.
        super.onClick(v);
        if (v.getId() == R.id.back) {
            closeVideo();
        } else if (v.getId() == R.id.fullscreen) {
            Logger.i(TAG, "===点击fullscreen===");
        } else if (v.getId() == R.id.clarity2) {
            // Builds a fresh layout and popup on every tap, with one item per entry in the clarity
            // map.
            final LinearLayout clarityLayout = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jz_layout_clarity, null);
            clarityLayout.setBackgroundResource(R.drawable.cubee_live_video_clarity_top);
            View.OnClickListener onClarityClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the option index stored when the item was built.
                    int index = (int) v.getTag();
                    onStatePreparingChangingUrl(index, getCurrentPositionWhenPlaying());
                    // Both labels read currentUrlMapIndex after the switch call, so they show
                    // whatever index the base class now holds; playback resumes from the current
                    // position.
                    clarity.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
                    clarity2.setText(JZUtils.getKeyFromDataSource(dataSourceObjects, currentUrlMapIndex));
                    ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                    // Child position equals option index because each item is inserted at its own
                    // index. The selected item is colored cyan and the rest white.
                    for (int i = 0; i < clarityLayout.getChildCount(); i++) {
                        if (i == currentUrlMapIndex) {
                            ((TextView) clarityLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.cyan_14CCC4));
                        } else {
                            ((TextView) clarityLayout.getChildAt(i)).setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                }
            };
            for (int i = 0; i < ((LinkedHashMap) dataSourceObjects[0]).size(); i++) {
                String key = JZUtils.getKeyFromDataSource(dataSourceObjects, i);
                TextView clarityItem = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                clarityItem.setText(key);
                // Index tag used by the item handler. Adding at index i keeps child order equal to
                // map order.
                clarityItem.setTag(i);
                clarityLayout.addView(clarityItem, i);
                clarityItem.setOnClickListener(onClarityClickListener);
                if (i == currentUrlMapIndex) {
                    clarityItem.setTextColor(ContextCompat.getColor(getContext(), R.color.cyan_14CCC4));
                }
            }

            // Focusable popup sized to its content and dropped 10 pixels below clarity2. The item
            // handler dismisses it through this same field.
            clarityPopWindow = new PopupWindow(clarityLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            clarityPopWindow.setContentView(clarityLayout);
            clarityPopWindow.showAsDropDown(clarity2, 0, 10);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    /**
     * These state callbacks call the base first and then only log, so base behavior is unchanged.
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Logger.i(TAG, "================onStateNormal=");
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Logger.i(TAG, "===============onStatePause=isMyFullscreen=" + isMyFullscreen);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Logger.i(TAG, "================onStatePlaying=isMyFullscreen=" + isMyFullscreen);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Logger.i(TAG, "================onStateError=");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Logger.i(TAG, "================onStateAutoComplete=");
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Logger.i(TAG, "================onInfo=");
    }

    @Override
    public void startWindowFullscreen() {
        // Marks fullscreen so the next transient focus loss does not pause playback.
        super.startWindowFullscreen();
        isMyFullscreen = true;
        Logger.i(TAG, "================startWindowFullscreen=+isMyFullscreen=" + isMyFullscreen);
    }

    @Override
    public void clearFullscreenLayout() {
        super.clearFullscreenLayout();
        Logger.i(TAG, "================clearFullscreenLayout=");
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
        Logger.i(TAG, "================startWindowTiny=");
    }
}
