/*
 * Stand-in for the anchor-room player of the GiraffePlayer library (tcking.github.com.giraffeplayer),
 * an outside player library on ijkplayer that no registry serves: only the members the app calls.
 * There is no media engine here: the player keeps its state (stream, title, orientation, live
 * status, paused) and a stream it is asked to play fails through the error listener.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class AnchorLivePlayer {
    /** The framework code for an error the player cannot name (as MediaPlayer.MEDIA_ERROR_UNKNOWN). */
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int framework_err, int impl_err);
    }

    public interface OnViewClickListener {
        void onViewClick(int id);
    }

    private final Activity mActivity;
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private OnViewClickListener mOnViewClickListener;
    private Runnable mOnComplete;

    private String mUrl;
    private String mTitle;
    private boolean mPortrait = true;
    private boolean mPortraitFullScreen;
    private boolean mPaused;
    private boolean mLiveStatusShown;
    private int mLiveStatusImg;
    private String mLiveStatusText;

    public AnchorLivePlayer(Activity activity) {
        this.mActivity = activity;
    }

    public AnchorLivePlayer onInfo(OnInfoListener listener) {
        this.mOnInfoListener = listener;
        return this;
    }

    public AnchorLivePlayer onComplete(Runnable complete) {
        this.mOnComplete = complete;
        return this;
    }

    public AnchorLivePlayer onError(OnErrorListener listener) {
        this.mOnErrorListener = listener;
        return this;
    }

    public AnchorLivePlayer onViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
        return this;
    }

    /** No engine can open the stream: the error listener is told. */
    public void play(String url) {
        this.mUrl = url;
        this.mPaused = false;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(MEDIA_ERROR_UNKNOWN, -1);
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setPortrait(boolean portrait) {
        this.mPortrait = portrait;
    }

    public void setPortraitFullScreen(boolean fullScreen) {
        this.mPortraitFullScreen = fullScreen;
    }

    /** Shows (or hides) the live status picture and text over the video, e.g. when the live ends. */
    public void setLiveStatueImg(boolean show, int imgRes, String text) {
        this.mLiveStatusShown = show;
        this.mLiveStatusImg = imgRes;
        this.mLiveStatusText = text;
    }

    /** A touch above the video: its controls would hide. */
    public void setClickAboveView() {
    }

    public void onNetworkChanged() {
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    public void onDestroy() {
        mPaused = true;
        mUrl = null;
    }

    /** In landscape full screen the back key returns to portrait; otherwise it is not used. */
    public boolean onBackPressed() {
        if (!mPortrait && mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPortrait = true;
            return true;
        }
        return false;
    }
}
