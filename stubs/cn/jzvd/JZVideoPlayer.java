package cn.jzvd;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the player view of JiaoZiVideoPlayer, an outside video player that no registry
 * serves here. It decodes nothing: it keeps the data source and the player state (normal,
 * playing, paused, ...) and calls the onState* hooks as the state changes. One player is the
 * current one, as in the library.
 */
public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final String TAG = "JiaoZiVideoPlayer";
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    static JZVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public Object[] dataSourceObjects;
    public int currentUrlMapIndex;
    public Object[] objects;
    long positionMs;

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        setOnTouchListener(this);
    }

    /** A single URL, shown under the title objects[0]. */
    public void setUp(String url, int screen, Object... objects) {
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        map.put("URL_KEY_DEFAULT", url);
        setUp(new Object[]{map}, 0, screen, objects);
    }

    /** dataSourceObjects[0] maps clarity names to URLs. */
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        this.dataSourceObjects = dataSourceObjects;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    public void startVideo() {
        if (current != null && current != this) {
            current.release();
        }
        current = this;
        JZMediaManager.playing = true;
        onStatePlaying();
    }

    public void release() {
        if (current == this) {
            current = null;
            JZMediaManager.playing = false;
        }
        positionMs = 0;
        onStateNormal();
    }

    /** Switches to another clarity, going on from seekToInAdvance. */
    public void onStatePreparingChangingUrl(int urlMapIndex, long seekToInAdvance) {
        currentUrlMapIndex = urlMapIndex;
        positionMs = seekToInAdvance;
    }

    public long getCurrentPositionWhenPlaying() {
        return positionMs;
    }

    public static void goOnPlayOnPause() {
        if (current != null && current.currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.playing = false;
            current.onStatePause();
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    /** Leaves full screen or tiny window; true when there was one to leave. */
    public static boolean backPress() {
        if (current != null && (current.currentScreen == SCREEN_WINDOW_FULLSCREEN || current.currentScreen == SCREEN_WINDOW_TINY)) {
            current.clearFullscreenLayout();
            return true;
        }
        return false;
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    public void onInfo(int what, int extra) {
    }

    /**
     * Only the screen field changes here; the library instead moves playback into a new
     * full-screen player added to the activity's content view.
     */
    public void startWindowFullscreen() {
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    public void startWindowTiny() {
        currentScreen = SCREEN_WINDOW_TINY;
    }

    public void clearFullscreenLayout() {
        currentScreen = SCREEN_LAYOUT_NORMAL;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
