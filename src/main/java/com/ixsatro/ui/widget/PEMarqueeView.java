/*
 * Draws one line of text that scrolls to the left when it is wider than the padded width, or when
 * short text is allowed to roll, by moving an x offset. While rolling, PlayRunnable reposts itself
 * every duration ms; each time it subtracts speed from xLocation and invalidates. onDraw draws at
 * xLocation, wraps the text back to the right edge once it has fully left, and counts passes
 * against rollCount; on the last pass it stops and notifies the finish listener. continueRoll
 * starts the loop and stopRoll removes the pending tick. When rolling isn't warranted, onDraw
 * calls stopRoll itself and draws the text still, optionally centred. setText and setTextSize
 * refresh contentWidth and textHeight, which drive both the roll decision and the vertical
 * placement.
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.ui.lib.R;

public class PEMarqueeView extends View {

    /**
     * Set only in onSizeChanged, so it is 0 until the first layout. It is both the width the text
     * must exceed to roll and the x position each pass starts from.
     */
    private int mInnerWidth;//内部区域的宽度

    public static final int REPET_ONCETIME = 0;     //一次性滚动

    public static final int REPET_INTERVAL = 1;     //间隔性滚动

    public static final int REPET_CONTINUOUS = 2;   //连续滚动

    /**
     * Pixels moved per tick; with the 15 ms tick this is about 67 px per second at speed 1.
     */
    private float speed = 1.0f;

    private int repetType = REPET_INTERVAL;

    private float startLocationDistance = 1f;

    private Context mContext;

    /**
     * Gates both the runnable's reposting and the rolling branch of onDraw.
     */
    private boolean isRoll = false;//是否正在滚动

    private boolean isClickStop = false;

    private float contentWidth;

    private PlayRunnable mPlayRunnable;

    /**
     * x of the text's left edge while rolling; it goes negative as the text leaves on the left.
     */
    private float xLocation = 0;

    private String sourceText = "";

    /**
     * Half the font's top-to-bottom extent; only getContentWidth updates it, so it stays 0 until
     * some text has been measured.
     */
    private float textHeight;

    private int textColor = Color.BLACK;

    private static final String TAG = "MarqueeView";

    /**
     * Treated as dp and converted with dp2px, not as sp.
     */
    private float textSize = 12;

    private TextPaint paint;

    private Rect rect;

    private int duration = 15;//滚动间隔(毫秒)

    /**
     * One-shot flag: the next draw is blank, then normal drawing resumes.
     */
    private boolean isClear = false;

    private boolean shortEnableRoll = false;

    /**
     * Negative means roll without end, 0 means never roll, and a positive value is the number of
     * full passes.
     */
    private int rollCount = -1;

    /**
     * 1-based index of the pass currently in progress.
     */
    private int curRollIndex = 1;

    /**
     * False means the next rolling draw first places the text at the right edge.
     */
    private boolean setXLocation = false;

    private boolean mCenter = false;

    public void setCenter(boolean center) {
        this.mCenter = center;
    }

    public void setRollCount(int rollCount) {
        this.curRollIndex = 1;
        this.rollCount = rollCount;
    }

    public void setShortEnableRoll(boolean shortEnableRoll) {
        this.shortEnableRoll = shortEnableRoll;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // Installing the handler replaces any OnClickListener set on this view before.
        initClick();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnRollFinishListener(OnRollFinishListener onRollFinishListener){
        this.mOnRollFinishListener = onRollFinishListener;
    }

    private OnRollFinishListener mOnRollFinishListener;

    public PEMarqueeView(Context context) {
        this(context, null);
    }

    public PEMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PEMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initattrs(attrs);
        initpaint();
        // initattrs must run before initpaint, because the paint takes textColor and textSize from
        // the attributes.
        if (isClickStop) {
            initClick();
        }
    }

    /**
     * Installs the click listener that handles click-to-stop and notifies the item click listener.
     * It is called only when click-to-stop is set in XML or an item click listener is registered,
     * so otherwise taps still reach the parent.
     */
    private void initClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickStop) {
                    if (isRoll) {
                        //停止
                        stopRoll();
                    } else {
                        continueRoll();
                    }
                }
                if (mOnItemClickListener != null) {
                    // isRoll is read after the toggle above, so the listener sees the new state.
                    mOnItemClickListener.onClick(v, isRoll);
                }
            }
        });
    }

    private void initattrs(AttributeSet attrs) {
        TintTypedArray tintTypedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.PEMarqueeView);
        textColor = tintTypedArray.getColor(R.styleable.PEMarqueeView_pe_marqueeview_text_color, textColor);
        isClickStop = tintTypedArray.getBoolean(R.styleable.PEMarqueeView_pe_marqueeview_isclickalbe_stop, isClickStop);
        speed = tintTypedArray.getFloat(R.styleable.PEMarqueeView_pe_marqueeview_text_speed, speed);
        // Read as a plain float rather than a dimension, so the XML value is taken as a bare
        // number of dp.
        textSize = tintTypedArray.getFloat(R.styleable.PEMarqueeView_pe_marqueeview_text_size, textSize);
        startLocationDistance = tintTypedArray.getFloat(R.styleable.PEMarqueeView_pe_marqueeview_text_startlocationdistance, startLocationDistance);
        repetType = tintTypedArray.getInt(R.styleable.PEMarqueeView_pe_marqueeview_repet_type, repetType);
        tintTypedArray.recycle();
        // One runnable instance is both posted and removed, so removeCallbacks in stopRoll can
        // find it.
        mPlayRunnable = new PlayRunnable();
    }

    private void initpaint() {
        this.rect = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // dp2px returns an int, so the text size is rounded to whole pixels, e.g. 12 dp at density
        // 3 gives 36 px.
        paint.setTextSize(dp2px(textSize));
    }

    public int dp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().density;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text is still drawn from x=0; only the roll test and wrap position use the padded width.
        mInnerWidth = w - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isClear) {
            isClear = false;
            // Drawing an empty string leaves this frame blank.
            canvas.drawText("", 0, getHeight() / 2 + textHeight / 2, paint);
            return;
        }
        // For example, 300 px of text in a 200 px inner width rolls once continueRoll has set
        // isRoll, unless rollCount is 0.
        if ((shortEnableRoll || contentWidth > mInnerWidth) && rollCount != 0 && isRoll) {

            if (!setXLocation) {
                setXLocation = true;
                xLocation = mInnerWidth;
            }

            // True only once x < -contentWidth, meaning the text's right end has passed the left
            // edge; e.g. width 300 wraps at x = -301.
            if (xLocation < 0 && Math.abs(xLocation) > contentWidth) {
                xLocation = mInnerWidth;
                // With rollCount 2, the first wrap raises curRollIndex from 1 to 2, and the second
                // wrap matches it and stops, giving two passes.
                if (rollCount > 0 && curRollIndex == rollCount) {
                    stopRoll();
                    if (sourceText != null) {
                        // After the last pass the text is left resting at x=0.
                        canvas.drawText(sourceText, 0, getHeight() / 2 + textHeight / 2, paint);
                    }
                    if (mOnRollFinishListener != null) {
                        mOnRollFinishListener.rollFinish();
                    }
                    return;
                }
                curRollIndex++;
            }
            if (sourceText != null) {
                // The baseline is half the view height plus textHeight/2, a quarter of the font
                // extent; e.g. height 40 with top -20 and bottom 5 gives 20 + 6.25 = 26.25.
                canvas.drawText(sourceText, xLocation, getHeight() / 2 + textHeight / 2, paint);
            }
        } else {
            Log.i(TAG, "mInnerWidth:" + mInnerWidth);
            // Because of this call, continueRoll on text that doesn't qualify lets at most one
            // tick run before the first draw halts it.
            stopRoll();
            float startX = 0;
            if (mCenter) {
                // For example, a 200 px inner width with 120 px of text gives 40; text wider than
                // the area, e.g. 300 px, gives -50.
                startX = (mInnerWidth - contentWidth) / 2.f;
            }
            if (sourceText != null) {
                canvas.drawText(sourceText, startX, getHeight() / 2 + textHeight / 2, paint);
            }
        }
    }

    /**
     * 继续滚动
     */
    public void continueRoll() {
        // contentWidth is re-measured so any text or size change since the last measurement
        // applies to the roll test.
        this.contentWidth = getContentWidth(sourceText);
        // The guard keeps a second runnable from being posted, which would double the scroll rate.
        if (!isRoll) {
            isRoll = true;
            postDelayed(mPlayRunnable, duration);
        }
    }

    /**
     * 停止滚动
     */
    public void stopRoll() {
        isRoll = false;
        // xLocation is left untouched, so continueRoll resumes from the same position.
        removeCallbacks(mPlayRunnable);
        PELogUtils.INSTANCE.i(TAG, "stop........");
    }

    public void clearCanvas() {
        isClear = true;
        // postInvalidate can be called off the UI thread.
        postInvalidate();
    }

    public void resetXLocation() {
        this.setXLocation = false;
    }

    private float getContentWidth(String content) {
        if (content == null || content == "") {
            return 0;
        }
        if (rect == null) {
            this.rect = new Rect();
        }
        // getTextBounds measures the glyphs' ink box, which can differ slightly from the advance
        // width.
        paint.getTextBounds(content, 0, content.length(), rect);
        // Side effect: every width measurement also refreshes textHeight for the baseline.
        textHeight = getContentHeight();
        return rect.width();
    }

    private float getContentHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.abs((fm.bottom - fm.top)) / 2;
    }

    /**
     * 设置文字的颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        // Takes a color resource id and resolves it; 0 is ignored.
        if (textColor == 0) return;
        this.textColor = textColor;
        paint.setColor(getResources().getColor(textColor));
    }

    /**
     * 设置文字的颜色
     *
     * @param textColor
     */
    public void setTextStrColor(int textColor) {
        if (textColor == 0) return;
        this.textColor = textColor;
        // Takes a color value directly, so fully transparent 0 is ignored.
        paint.setColor(textColor);
    }

    /**
     * 设置文字的大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        if (textSize > 0) {
            this.textSize = textSize;
            paint.setTextSize(dp2px(textSize));
            // Adding 0.5 and truncating rounds the measured width to the nearest whole pixel.
            this.contentWidth = (int) (getContentWidth(sourceText) + 0.5);
        }
    }

    /**
     * 设置滚动速度
     *
     * @param speed
     */
    public void setTextSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 设置显示的文字内容
     *
     * @param content
     */
    public void setText(String content) {
        // Null or empty input leaves the old text; clearCanvas is how to blank the view.
        if (TextUtils.isEmpty(content)) return;
        this.sourceText = content;
        this.contentWidth = getContentWidth(content);
        // Each new text restarts from the right edge on its next rolling frame.
        this.xLocation = mInnerWidth;
        postInvalidate();
    }

    public String getText() {
        return this.sourceText;
    }

    private class PlayRunnable implements Runnable {
        @Override
        public void run() {
            // If isRoll is false or the text is empty the runnable does not repost, so the loop
            // ends by itself.
            if (isRoll && !TextUtils.isEmpty(sourceText)) {
                xLocation -= speed;//修改此处可以调整滚动的速度
                postInvalidate();
                PELogUtils.INSTANCE.i(TAG,"run........");
                // Reposting the same instance keeps one tick in flight, every duration ms.
                postDelayed(mPlayRunnable, duration);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, boolean isRoll);
    }

    public interface OnRollFinishListener{
        void rollFinish();
    }

}
