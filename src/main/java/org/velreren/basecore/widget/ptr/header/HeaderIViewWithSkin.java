/*
 * Pull-to-refresh header that puts a remote background image and a hint text under the circular
 * loading view, and drives them in three bands of pull distance split at 57dp and 90dp.
 * onPositionChange fades and slides the three views with the pull, switches the indicator's
 * refresh offset between the two thresholds and picks the first or second message. A TimeRunnable,
 * posted when the pull leaves its start, marks that the pull has lasted mDefineTime;
 * onBeginRefresh calls onRefreshIView only when that mark and the past-90dp flag are both set.
 * onPrepare cancels the runnable and clears the flags for the next pull.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.baselib.utils.ui.UIUtils;

import java.lang.ref.WeakReference;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.widget.IViewImageView;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.widget.R;

public class HeaderIViewWithSkin extends HeaderView {
    private static final String TAG = "HeaderIViewWithSkin";
    private IViewImageView mBackground;
    private String mUrl;
    /**
     * Set by TimeRunnable once mDefineTime has passed since the pull left its start, and cleared
     * in onPrepare.
     */
    private boolean mIsIViewRefreshTime = false;
    /**
     * True only while the last position update was at or beyond the second threshold.
     */
    private boolean mIsIViewRefresh;
    private TextView mTextView;
    private String mFirstMessage;
    private String mSecondMessage;
    /**
     * One handler shared by all instances; each header posts its own mTimeRunnable to it and
     * removes it in onPrepare and onBeginRefresh.
     */
    private static final Handler HANDLER = new Handler();
    protected IRefreshIViewListener mRefreshIViewListener;
    /**
     * These flags make each page-view callback fire at most once per pull; onPrepare resets them.
     */
    private boolean mHasSendFirst = false;
    private boolean mHasSendSecond = false;
    /**
     * Becomes true once a background image has loaded and been laid out; only then does the
     * loading view fade with the pull.
     */
    private boolean mShowImageFlag = false;

    /**
     * Delay in milliseconds between leaving the start position and TimeRunnable running.
     */
    private long mDefineTime = 100;
    private TimeRunnable mTimeRunnable = new TimeRunnable(this);
    private int mFirstCriticalValue;  // first pull threshold, 57dp
    private int mSecondCriticalValue; // second pull threshold, 90dp

    public HeaderIViewWithSkin(Context context) {
        super(context);
        mFirstCriticalValue = UIUtils.dip2px(context, 57);
        mSecondCriticalValue = UIUtils.dip2px(context, 90);
    }

    public HeaderIViewWithSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirstCriticalValue = UIUtils.dip2px(context, 57);
        mSecondCriticalValue = UIUtils.dip2px(context, 90);
    }

    public HeaderIViewWithSkin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFirstCriticalValue = UIUtils.dip2px(context, 57);
        mSecondCriticalValue = UIUtils.dip2px(context, 90);
    }

    public void setFirstMessage(String message) {
        mFirstMessage = message;
    }

    public void setSecondMessage(String message) {
        mSecondMessage = message;
    }

    public void setDefineTime(long defineTime) {
        this.mDefineTime = defineTime;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        // The background starts hidden; onPositionChange shows it and slides it down from above.
        mBackground = new IViewImageView(context);
        mBackground.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mBackground, params);

        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mTextView.setTextColor(0xff999999);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        mTextView.setPadding(0, 0, 0, UIUtils.dip2px(context, 10));
        mTextView.setVisibility(View.INVISIBLE);
        addView(mTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The background and text were added after the superclass views, so the loading view is
        // raised to draw over them.
        mCircleLoadingView.bringToFront();
    }

    public void setRefreshIViewListener(IRefreshIViewListener listener) {
        mRefreshIViewListener = listener;
    }

    /**
     * 开始处理刷新的状态
     */
    @Override
    public void onPrepare() {
        super.onPrepare();

        // Drops a timer still pending from an earlier pull so it cannot mark this one, and
        // restores the first threshold as the refresh offset.
        HANDLER.removeCallbacks(mTimeRunnable);
        mIndicator.setOffsetToRefresh(mFirstCriticalValue);

        mCircleLoadingView.setTranslationY(0);
        mCircleLoadingView.setAlpha(1f);
        mCircleLoadingView.startAnimation();

        // Matches the alpha the first band gives at position zero.
        mBackground.setAlpha(0.3f);

        mIsIViewRefreshTime = false;
        mHasSendFirst = false;
        mHasSendSecond = false;
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        HANDLER.removeCallbacks(mTimeRunnable);

        mCircleLoadingView.setVisibility(VISIBLE);

        // Centers the loading view inside the refresh offset; for example, offset 270 px and view
        // height 60 px give (270 - 60) / 2 = 105, plus getMoreTranslation.
        float tempTransY = (mIndicator.getOffsetToRefresh() - mCircleLoadingView.getHeight()) / 2f + getMoreTranslation();
        mCircleLoadingView.setTranslationY(tempTransY);
        mCircleLoadingView.startAnimation();
        mCircleLoadingView.setAlpha(1f);

        // The refresh hook runs only when the pull both lasted past mDefineTime and last reached
        // the second threshold.
        if (mIsIViewRefreshTime && mIsIViewRefresh && mRefreshIViewListener != null) {
            mRefreshIViewListener.onRefreshIView();
        }
    }

    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        // The timer is posted once per pull, at the moment the indicator leaves its start
        // position.
        if (mIndicator.justLeftStartPosition()) {
            HANDLER.postDelayed(mTimeRunnable, mDefineTime);
        }

        final int pos = mIndicator.getCurrentPosY();
        float tempTransY;

        // In the first band, background alpha rises from 0.3 at position zero toward 0.6 at 57dp,
        // and with an image shown the loading view fades from 1 toward 0.6. The text stays empty.
        if (pos < mFirstCriticalValue) {
            mCircleLoadingView.setVisibility(VISIBLE);
            mCircleLoadingView.startAnimation();
            mCircleLoadingView.setVisibleHeight(pos);
            if (mShowImageFlag) {
                mCircleLoadingView.setAlpha(1 - 0.4f * pos / mFirstCriticalValue);
            } else {
                mCircleLoadingView.setAlpha(1f);
            }

            mTextView.setAlpha(1f);
            mTextView.setText("");
            mTextView.setVisibility(View.VISIBLE);

            mBackground.setVisibility(View.VISIBLE);
            mBackground.setAlpha(0.3f * pos / mFirstCriticalValue + 0.3f);

            // Text and background are shifted so that their bottom edges follow the pull position.
            mTextView.setTranslationY((pos - mTextView.getHeight()) + getMoreTranslation());
            mBackground.setTranslationY((pos - mBackground.getHeight()) + getMoreTranslation());

            mIsIViewRefresh = false;

        } else if (pos < mSecondCriticalValue) {
            // In the second band a release refreshes at the first threshold. The first message is
            // shown and its callback sent once. Background alpha climbs from 0.6 to 1.0, so
            // halfway between the thresholds it is 0.8.
            mIndicator.setOffsetToRefresh(mFirstCriticalValue);

            mBackground.setVisibility(View.VISIBLE);
            mTextView.setVisibility(VISIBLE);
            mTextView.setText(mFirstMessage);
            sengFirstMsgPv();

            mTextView.setTranslationY((pos - mTextView.getHeight()) + getMoreTranslation());
            mBackground.setTranslationY((pos - mBackground.getHeight()) + getMoreTranslation());

            if (mShowImageFlag) {
                if (isUnderTouch) {
                    // Under touch the loading view fades linearly from 0.6 at 57dp to 0 at 90dp;
                    // once released it stays at 0.6.
                    mCircleLoadingView.setAlpha(0.6f * (float) (mSecondCriticalValue - pos) / (mSecondCriticalValue - mFirstCriticalValue));
                } else {
                    mCircleLoadingView.setAlpha(0.6f);
                }
            } else {
                mCircleLoadingView.setAlpha(1f);
            }
            mBackground.setAlpha(0.4f * (pos - mFirstCriticalValue) / (mSecondCriticalValue - mFirstCriticalValue) + 0.6f);
            mIsIViewRefresh = false;

        } else {
            // In the third band a release refreshes at the second threshold. Until TimeRunnable
            // has run, the first message is kept; after that, the second message and its callback.
            mIndicator.setOffsetToRefresh(mSecondCriticalValue);
            mTextView.setVisibility(VISIBLE);
            if (mIsIViewRefreshTime) {
                mTextView.setText(mSecondMessage);
                sengSecondMsgPv();
            } else {
                mTextView.setText(mFirstMessage);
                sengFirstMsgPv();
            }
            mTextView.setAlpha(1f);
            if (mShowImageFlag) {
                if (isUnderTouch) {
                    // While held past 90dp the loading view is fully transparent over the image;
                    // on release it returns to 0.6.
                    mCircleLoadingView.setAlpha(0.f);
                } else {
                    mCircleLoadingView.setAlpha(0.6f);
                }
            } else {
                mCircleLoadingView.setAlpha(1f);
            }
            mBackground.setAlpha(1f);

            mBackground.setVisibility(View.VISIBLE);
            mTextView.setTranslationY((pos - mTextView.getHeight()) + getMoreTranslation());
            translationY(mBackground, (pos - mBackground.getHeight()) + getMoreTranslation());

            // TimeRunnable and onBeginRefresh read this flag to decide on the second message and
            // on onRefreshIView.
            mIsIViewRefresh = true;
        }

        // Once the pull is taller than the loading view, the view is centered in the open space;
        // pos 100 and height 40 give 30 plus getMoreTranslation. Otherwise it stays at the top.
        if (pos > mCircleLoadingView.getHeight()) {
            tempTransY = (pos - mCircleLoadingView.getHeight()) / 2f + getMoreTranslation();
            mCircleLoadingView.setTranslationY(tempTransY);
        } else {
            mCircleLoadingView.setTranslationY(0);
        }
        invalidate();
    }

    public void sengFirstMsgPv() {
        // Nothing is sent when no listener is set, and the flag is only set after a call, so a
        // listener added later in the same pull can still receive it.
        if (mRefreshIViewListener != null && !mHasSendFirst) {
            mRefreshIViewListener.onSendFirstMsgPv();
            mHasSendFirst = true;
        }
    }

    public void sengSecondMsgPv() {
        if (mRefreshIViewListener != null && !mHasSendSecond) {
            mRefreshIViewListener.onSendSecondMsgPv();
            mHasSendSecond = true;
        }
    }

    private void translationY(View ivImage, float value) {
        if (ivImage != null) ivImage.setTranslationY(value);
    }

    public interface IRefreshIViewListener {
        void onRefreshIView();

        void onSendFirstMsgPv();

        void onSendSecondMsgPv();
    }

    /**
     * Holds the header weakly, so the runnable waiting in the static handler does not keep the
     * view reachable.
     */
    static class TimeRunnable implements Runnable {
        private final WeakReference<HeaderIViewWithSkin> view;

        TimeRunnable(HeaderIViewWithSkin header){
            view = new WeakReference<>(header);
        }
        @Override
        public void run() {
            HeaderIViewWithSkin refreshView = view.get();
            if (refreshView != null) {
                refreshView.mIsIViewRefreshTime = true;
                // If the pull is already past 90dp when time is up, the text switches at once
                // instead of waiting for the next position change.
                if (refreshView.mIsIViewRefresh) {
                    refreshView.mTextView.setText(refreshView.mSecondMessage);
                    refreshView.sengSecondMsgPv();

                }
            }
        }
    }

    public void setBackgroundUrl(String url) {
        // Ignores null and a URL equal to the current one, so the same image is not requested
        // again.
        if (url != null && !TextUtils.equals(url, mUrl)) {
            mUrl = url;
            mBackground.setImageURI(mBackground.getContext(), mUrl, new AbstractImageLoader.ImageListener() {
                @Override
                public void onSuccessResponse(Bitmap bitmap, String url) {
                    if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                        // Height over width; a 1080 by 540 bitmap gives 0.5.
                        float ratio = bitmap.getHeight() / (float) bitmap.getWidth();
                        mBackground.setHeightRatio(ratio); //按照图片比例，设置宽高比
                        mBackground.setImageBitmap(bitmap);
                    }
                    // Registered even when the bitmap was unusable. After the next layout it
                    // places the background against the current pull and turns on image-driven
                    // fading of the loading view.
                    mBackground.getViewTreeObserver().
                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    translationY(mBackground, mIndicator.getCurrentPosY() - mBackground.getHeight() + getMoreTranslation());
                                    mShowImageFlag = true;
                                    //noinspection deprecation
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        // The listener removes itself, so the placement runs once
                                        // per loaded image; below API 16 the older method name is
                                        // used.
                                        mBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        mBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }
                                }
                            });
                }

                @Override
                public void onErrorResponse(int i) {
                    // On failure a bundled drawable is shown, and mShowImageFlag is left as it
                    // was.
                    mBackground.setImageResource(R.drawable.default_refresh_bg);
                }
            });
        }
    }
}
