/*
 * A pull-to-refresh header that, instead of refreshing, reveals a background image and hint text
 * as the user pulls, and fires a jump callback when the pull is released past a second threshold.
 * onInit and onPrepare set the indicator's refresh offset to Integer.MAX_VALUE, so a normal
 * refresh is not triggered by pulling. onPositionChange splits the pull distance into three bands
 * at 57dp and 90dp, adjusting the alpha, text and translation of each view per band. It also
 * reports to an IJumpAppletsListener: each message callback once per pull, the jump once, and
 * whether rebound should be suppressed. onPrepare clears the once-per-pull flags, and
 * setBackgroundUrl loads the background image and repositions it after the next layout.
 */
package org.velreren.basecore.widget.ptr.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.IViewImageView;
import org.velreren.basecore.widget.ptr.header.listener.IJumpListener;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;
import org.velreren.basecore.widget.ptr.internal.PtrIndicator;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.widget.R;

public class HeaderApplets extends HeaderView {
    private static final String TAG = "HeaderApplets";
    /**
     * Every call site null-checks this, so while it is null the message callbacks, jump and
     * rebound setting are simply skipped.
     */
    protected IJumpAppletsListener mJumpAppletsListener;
    /**
     * 第一次下拉下拉刷新的临界值
     */
    private int mFirstCriticalValue;
    /**
     * 第二次触发下拉刷新的临界值
     */
    private int mSecondCriticalValue;
    private TextView mTextView;
    private IViewImageView mBackground;
    /**
     * The last requested URL, so calling setBackgroundUrl again with the same URL does nothing.
     */
    private String mUrl;
    /**
     * Text shown in the middle band and the far band respectively; null until set.
     */
    private String mFirstMessage, mSecondMessage;
    /**
     * These flags make each listener callback fire once per pull. onPrepare clears all three, and
     * mHasJumped is also cleared while the finger is held past the second threshold.
     */
    private boolean mHasSendFirst = false;
    private boolean mHasSendSecond = false;
    private boolean mHasJumped = false;

    public HeaderApplets(Context context) {
        super(context);
        // Band boundaries for onPositionChange. They are assigned after super(), so they are still
        // zero while initView runs from the base constructor.
        mFirstCriticalValue = UIUtils.dip2px(context, 57);
        mSecondCriticalValue = UIUtils.dip2px(context, 90);
    }

    public HeaderApplets(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirstCriticalValue = UIUtils.dip2px(context, 57);
        mSecondCriticalValue = UIUtils.dip2px(context, 90);
    }

    public HeaderApplets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFirstCriticalValue = UIUtils.dip2px(context, 57);
        mSecondCriticalValue = UIUtils.dip2px(context, 90);
    }

    public void setFirstMessage(String str) {
        this.mFirstMessage = str;
    }

    public void setSecondMessage(String str) {
        this.mSecondMessage = str;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mBackground = new IViewImageView(context);
        // Hidden until the first onPositionChange shows it.
        mBackground.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams backgroundLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backgroundLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mBackground, backgroundLp);
        mTextView = new TextView(context);
        // The text sits on its bottom edge, padded 10dp, so a translation of currentPos minus its
        // height lines that edge up with the pull position.
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mTextView.setTextColor(0xff999999);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTextView.setPadding(0, 0, 0, UIUtils.dip2px(context, 10));
        mTextView.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(mTextView, textLp);
        // The background and text are added after the spinner, so this puts the spinner back on
        // top of them.
        mCircleLoadingView.bringToFront();
    }

    public void setJumpAppletsListener(IJumpAppletsListener appletsListener) {
        this.mJumpAppletsListener = appletsListener;
    }

    @Override
    public void onInit(PtrAbstractLayout frame, PtrIndicator indicator) {
        super.onInit(frame, indicator);
        // 禁止触发刷新
        mIndicator.setOffsetToRefresh(Integer.MAX_VALUE);
    }

    /**
     * onPrepare resets the offset to MAX_VALUE on every pull, so a caller must set a finite value
     * after that point for it to take effect.
     */
    public void setOffsetToRefresh(int offset) {
        mIndicator.setOffsetToRefresh(offset);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mCircleLoadingView.setTranslationY(0);
        mCircleLoadingView.setAlpha(1.0f);
        mCircleLoadingView.startAnimation();
        // 0.3 matches the background alpha at position 0 in the first band.
        mBackground.setAlpha(0.3f);
        mHasSendFirst = false;
        mHasSendSecond = false;
        mHasJumped = false;
        // 禁止触发刷新
        mIndicator.setOffsetToRefresh(Integer.MAX_VALUE);
    }

    @Override
    public void onBeginRefresh() {
        super.onBeginRefresh();
        mCircleLoadingView.setVisibility(VISIBLE);
        // Centres the spinner within the refresh offset. For example, an offset of 180px and a
        // spinner height of 60px give 60, plus getMoreTranslation.
        float translateY = (mIndicator.getOffsetToRefresh() - mCircleLoadingView.getHeight()) / 2.0f + this
                .getMoreTranslation();
        mCircleLoadingView.setTranslationY(translateY);
        mCircleLoadingView.startAnimation();
        mCircleLoadingView.setAlpha(1.0f);
    }

    @Override
    public void onPositionChange(boolean isUnderTouch, PtrAbstractLayout.PtrStatus status) {
        int currentPos = mIndicator.getCurrentPosY();
        // In the first band, spinner alpha falls linearly from 1.0 to 0.6 and background alpha
        // rises from 0.3 to 0.6. For example, with a threshold of 114px and a position of 57px,
        // the spinner gets 0.8 and the background 0.45.
        if (currentPos < mFirstCriticalValue) {
            mCircleLoadingView.setVisibility(VISIBLE);
            mCircleLoadingView.startAnimation();
            mCircleLoadingView.setVisibleHeight(currentPos);
            float circleAlpha = 1.0f - (float) (0.4 * currentPos) / mFirstCriticalValue;
            mCircleLoadingView.setAlpha(circleAlpha);
            mTextView.setAlpha(1.0f);
            mTextView.setText("");
            mTextView.setVisibility(VISIBLE);
            mBackground.setVisibility(VISIBLE);
            float backgroundAlpha = 0.3f + (float) (0.3 * currentPos) / mFirstCriticalValue;
            mBackground.setAlpha(backgroundAlpha);
            // Places the bottom edges of the text and background at the pull position, shifted by
            // getMoreTranslation.
            mTextView.setTranslationY(currentPos - mTextView.getHeight() + getMoreTranslation());
            mBackground.setTranslationY(currentPos - mBackground.getHeight() + getMoreTranslation());
            setNoRebound(false);
        } else if (currentPos < mSecondCriticalValue) {
            mBackground.setVisibility(VISIBLE);
            mTextView.setVisibility(VISIBLE);
            mTextView.setText(mFirstMessage);
            sendFirstMsgPv();
            mTextView.setTranslationY(currentPos - mTextView.getHeight() + getMoreTranslation());
            mBackground.setTranslationY(currentPos - mBackground.getHeight() + getMoreTranslation());
            if (isUnderTouch) {
                mCircleLoadingView.setAlpha(
                        (float) (0.6 * (mSecondCriticalValue - currentPos))
                                / (mSecondCriticalValue - mFirstCriticalValue));
            } else {
                mCircleLoadingView.setAlpha(0.6f);
            }
            setNoRebound(false);
            float backgroundAlpha = 0.6f
                    + (float) (0.4 * (currentPos - mFirstCriticalValue))
                    / (mSecondCriticalValue - mFirstCriticalValue);
            mBackground.setAlpha(backgroundAlpha);
        } else {
            mTextView.setVisibility(VISIBLE);
            mTextView.setText(mSecondMessage);
            sendSecondMsgPv();
            mTextView.setAlpha(1.0f);
            if (isUnderTouch) {
                mCircleLoadingView.setAlpha(0.0f);
                mHasJumped = false;
            } else {
                jumpApplets();
                mCircleLoadingView.setAlpha(0.6f);
            }
            mBackground.setAlpha(1.0f);
            mBackground.setVisibility(VISIBLE);
            mTextView.setTranslationY(currentPos - mTextView.getHeight() + getMoreTranslation());
            translationY(mBackground, currentPos - mBackground.getHeight() + getMoreTranslation());
            setNoRebound(true);
        }
        // 加载圈随下拉距离居中下移
        if (currentPos > mCircleLoadingView.getHeight()) {
            // For example, a position of 200px and a spinner height of 60px move the spinner down
            // 70px plus getMoreTranslation.
            float translateY = (currentPos - mCircleLoadingView.getHeight()) / 2.0f + getMoreTranslation();
            mCircleLoadingView.setTranslationY(translateY);
        } else {
            mCircleLoadingView.setTranslationY(0);
        }
        this.invalidate();
    }

    /**
     * The flag is set only after a call reaches a listener, so a listener attached mid-pull still
     * receives the callback.
     */
    public void sendFirstMsgPv() {
        if (mJumpAppletsListener != null) {
            if (!mHasSendFirst) {
                mJumpAppletsListener.onSendApplets1MsgPv();
                mHasSendFirst = true;
            }
        }
    }

    public void sendSecondMsgPv() {
        if (mJumpAppletsListener != null) {
            if (!mHasSendSecond) {
                mJumpAppletsListener.onSendApplets2MsgPv();
                mHasSendSecond = true;
            }
        }
    }

    public void jumpApplets() {
        if (mJumpAppletsListener != null && !mHasJumped) {
            //跳转
            mJumpAppletsListener.onJump();
            mHasJumped = true;
        }
    }

    /**
     * Forwards to the listener's setNoReband exactly as named there.
     */
    public void setNoRebound(boolean noRebound) {
        if (mJumpAppletsListener != null) {
            mJumpAppletsListener.setNoReband(noRebound);
        }
    }

    /**
     * Null-checked so a missing view is ignored.
     */
    private void translationY(View view, float y) {
        if (view != null) {
            view.setTranslationY(y);
        }
    }

    public void setBackgroundUrl(String url) {
        // mUrl is updated before the load finishes, so a failed URL is not retried by passing it
        // again.
        if (url == null || TextUtils.equals(url, mUrl)) {
            return;
        }
        mUrl = url;
        mBackground.setImageURI(mBackground.getContext(), mUrl, new AbstractImageLoader.ImageListener() {
            @Override
            public void onSuccessResponse(Bitmap bitmap, String s) {
                // Sizes the view to the bitmap's aspect ratio. For example, a 750×300 bitmap gives
                // a ratio of 0.4. The positive-size check keeps the division away from a zero
                // width.
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    mBackground.setHeightRatio((float) bitmap.getHeight() / bitmap.getWidth());
                    mBackground.setImageBitmap(bitmap);
                }
                // The new height is known only after layout, so the background is re-placed then
                // to keep its bottom edge on the current pull position. The listener then removes
                // itself so it runs just once. API 16 renamed the removal method, which is why
                // both names are used.
                mBackground.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                translationY(mBackground,
                                        mIndicator.getCurrentPosY() - mBackground.getHeight() + getMoreTranslation());
                                if (Build.VERSION.SDK_INT >= 16) {
                                    mBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    mBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
            }

            @Override
            public void onErrorResponse(int i) {
                // Falls back to a bundled drawable chosen by the app's night mode.
                if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
                    mBackground.setImageResource(R.drawable.default_refresh_bg_dark);
                } else {
                    mBackground.setImageResource(R.drawable.default_refresh_bg);
                }
            }
        });
    }

    /**
     * Adds the two message callbacks to IJumpListener. onJump and setNoReband, used above, come
     * from that parent interface.
     */
    public interface IJumpAppletsListener extends IJumpListener {
        /**
         * 发送第一次下拉提示条pv
         */
        void onSendApplets1MsgPv();

        /**
         * 发送继续下拉刷新条pv
         */
        void onSendApplets2MsgPv();
    }
}
