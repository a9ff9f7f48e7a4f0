/*
 * Draws a vertical column of index letters and turns touches on it into letter selections.
 * onMeasure sets each letter's height and a top offset that centers the column. onDraw paints the
 * letters and, while a touch is active, a circle behind the selected one. onTouchEvent maps y to a
 * letter index. It calls the listener on down, on each change of letter while moving, and on
 * release or when the finger leaves the column. An optional popup view is shown on down and hidden
 * 100 ms after release by mHidePopupRunnable, which also clears the selection. mIsTouching and
 * mSelectedPosition are shared by drawing, touch handling and that runnable.
 */
package com.ixsatro.businessui.lib.widget.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixsatro.ui.lib.R;

public class PELetterNavigationBar extends View {

    /**
     * Default column of 27 entries; setLetters replaces it.
     */
    private String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};


    private Paint mTextPaint;
    private Paint mCirclePaint;
    private int mItemHeight;
    private int mStartY;
    private int mCircleRadius;

    /**
     * -1 means nothing is selected.
     */
    private int mSelectedPosition = -1;
    private int mTotalHeight;
    private boolean mIsTouching = false;

    private View mPopupText; // 气泡TextView

    private OnLetterSelectedListener mListener;

    public PELetterNavigationBar(Context context) {
        super(context);
        init();
    }

    public PELetterNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Colors come from resources; the text is 9dp and the circle radius is 6dp.
     */
    private void init() {
        // 文字画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(getContext().getResources().getColor(R.color.pec010100));
        mTextPaint.setTextSize(dpToPx(9));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);

        // 圆圈画笔
        mCirclePaint = new Paint();
        mCirclePaint.setColor(getContext().getResources().getColor(R.color.pec000200));
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        // 圆圈半径
        mCircleRadius = dpToPx(6);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算每个字母的高度
        Rect textBounds = new Rect();
        // Row height is based on the bounds of the "A" glyph, not on the full font height.
        mTextPaint.getTextBounds("A", 0, 1, textBounds);
        int textHeight = textBounds.height();


        // Example at density 3 with "A" 20px tall: 8dp is 24px, so each row is 44px and 27 rows
        // take 1188px. A view 1500px tall then starts the column at (1500 - 1188) / 2 = 156.
        int AVGHeight = dpToPx(8);
        mItemHeight = textHeight + AVGHeight;

        // 总高度
        mTotalHeight = mItemHeight * mLetters.length;

        // 控件总高度
        int totalHeight = getMeasuredHeight();

        // 计算起始Y位置（垂直居中）
        mStartY = (totalHeight - mTotalHeight) / 2;
        // If the view is shorter than the column, rows shrink to fit. For example, 1000px / 27
        // gives 37px rows and a 999px column starting at 0.
        if (mStartY < 0) {
            mStartY = 0;
            // 如果空间不够，调整字母项高度
            mItemHeight = totalHeight / mLetters.length;
            mTotalHeight = mItemHeight * mLetters.length;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        // 绘制每个字母
        for (int i = 0; i < mLetters.length; i++) {
            // 计算当前字母的中心点Y坐标
            float letterCenterY = mStartY + i * mItemHeight + (mItemHeight / 2f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Baseline that centers the text on letterCenterY, because ascent is negative. With
            // ascent -30 and descent 8, the baseline is center + 19 - 8 = center + 11, so the text
            // spans center - 19 to center + 19.
            float textY = letterCenterY + (fm.descent - fm.ascent) / 2f - fm.descent;

            // 如果是选中的字母，绘制圆圈背景
            if (mIsTouching && i == mSelectedPosition) {
                // The circle and the selected color appear only while a touch is active, so a
                // selection set from outside is not highlighted. Text colors are reloaded from
                // resources for each letter.
                canvas.drawCircle(width / 2f, letterCenterY, mCircleRadius, mCirclePaint);
                // 设置选中字母颜色
                mTextPaint.setColor(getContext().getResources().getColor(R.color.pec010001));
            } else {
                // 设置非选中字母颜色
                mTextPaint.setColor(getContext().getResources().getColor(R.color.pec010100));
            }
            // 绘制字母
            canvas.drawText(mLetters[i], width / 2f, textY, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // 判断触摸位置是否在字母区域内
        boolean isOutside = false;
        // The active area is the drawn column, from mStartY to mStartY + mTotalHeight, not the
        // whole view.
        if (y < mStartY || y > mStartY + mTotalHeight) {
            isOutside = true;
        }
        // Leaving the column during a drag ends the gesture at once, without waiting for
        // ACTION_UP.
        if (isOutside && mIsTouching) {
            // 如果滑出区域且正在触摸，则停止跟随
            if (event.getAction() == MotionEvent.ACTION_MOVE
                    || event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 停止所有跟随逻辑
                mIsTouching = false;
                // 隐藏气泡
                if (mPopupText != null) {
                    // The pending delayed hide is dropped and run now. Because mIsTouching is
                    // already false, it also clears the selection.
                    mHandler.removeCallbacks(mHidePopupRunnable);
                    mHidePopupRunnable.run();
                } else {
                    // 如果没有气泡，直接清除选择
                    mSelectedPosition = -1;
                    invalidate();
                }
                
                // 通知外部字母滑选释放
                if (mListener != null) {
                    mListener.onLetterReleased();
                }
                
                // Later events of this gesture outside the column find mIsTouching false and go to
                // the superclass.
                return true; // 消费事件，不再处理
            } else if (!mIsTouching) {
                // 如果不是正在触摸状态，正常执行父类逻辑
                return super.onTouchEvent(event);
            }
        }
        
        if (isOutside) {
            // 区域外的其余情况执行默认逻辑
            return super.onTouchEvent(event);
        }

        // 计算选中的字母索引
        int position = (int) ((y - mStartY) / mItemHeight);
        // Example with mStartY 156 and 44px rows: y = 300 gives (300 - 156) / 44 = 3.27, so index
        // 3. The clamps cover the edges; y exactly at the bottom gives 27, which is clamped to 26.
        if (position < 0) {
            position = 0;
        }
        if (position >= mLetters.length) {
            position = mLetters.length - 1;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press within 100 ms of release cancels the pending hide, so the popup and
                // selection carry over.
                mHandler.removeCallbacks(mHidePopupRunnable);
                mIsTouching = true;
                mSelectedPosition = position;

                // 显示气泡
                String letter = mLetters[mSelectedPosition];
                if (mPopupText != null) {
                    mPopupText.setVisibility(View.VISIBLE);
                }

                // 回调
                float centerY = mStartY + mSelectedPosition * mItemHeight + (mItemHeight / 2f);
                // The y passed is the letter's center in this view's coordinates, the same value
                // getLetterCenterY gives.
                if (mListener != null) {
                    mListener.onLetterSelected(letter, centerY);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // Fires only when the letter changes, so sliding within one row makes no repeated
                // calls.
                if (mSelectedPosition != position) {
                    mSelectedPosition = position;
                    letter = mLetters[mSelectedPosition];

                    centerY = mStartY + mSelectedPosition * mItemHeight + (mItemHeight / 2f);
                    if (mListener != null) {
                        mListener.onLetterSelected(letter, centerY);
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a popup, the popup and the selection are cleared 100 ms later; without one,
                // the selection is cleared now. The release callback fires either way.
                mIsTouching = false;

                // 延迟隐藏气泡
                if (mPopupText != null) {
                    mHandler.postDelayed(mHidePopupRunnable, 100);
                } else {
                    // 如果没有气泡，直接清除选择
                    mSelectedPosition = -1;
                    invalidate();
                }

                // 触发结束滑选回调
                if (mListener != null) {
                    mListener.onLetterReleased();
                }
                break;

            default:
                // Any other action, such as extra pointers, gets the superclass result instead of
                // being consumed.
                return super.onTouchEvent(event);
        }
        return true;
    }

    // 隐藏气泡的Runnable
    private Runnable mHidePopupRunnable = new Runnable() {
        // Hides the popup, and clears the selection only if no touch is active. Run mid-gesture,
        // it would hide the popup but keep the highlight.
        @Override
        public void run() {
            // 隐藏气泡
            if (mPopupText != null) {
                mPopupText.setVisibility(View.INVISIBLE);
            }
            // 如果不是正在触摸状态，则清除选择
            if (!mIsTouching) {
                mSelectedPosition = -1;
                invalidate();
            }
        }
    };

    // 从窗口分离时清理Handler
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending hide, so the runnable does not run after the view leaves its window.
        mHandler.removeCallbacksAndMessages(null);
    }

    private int getTextHeight(String text) {
        Rect rect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    // dp转px
    private int dpToPx(float dp) {
        // Rounds half up. For example, 9dp at density 2.75 gives 24.75 + 0.5, which truncates to
        // 25px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Built with the Looper of the thread that constructs the view, which is where the delayed
     * hide runs.
     */
    private Handler mHandler = new Handler();

    // 设置字母列表
    public void setLetters(String[] letters) {
        // Null or empty arrays are ignored. requestLayout lets onMeasure recompute row sizes for
        // the new count.
        if (letters != null && letters.length > 0) {
            mLetters = letters;
            requestLayout();
            invalidate();
        }
    }

    // 设置气泡TextView
    public void setPopupTextView(View popupText) {
        mPopupText = popupText;
    }

    // 设置字母选中监听器
    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        mListener = listener;
    }

    public String[] getLetters() {
        return mLetters;
    }

    /**
     * Ignores out-of-range values and the current index. The circle shows only during a touch.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < mLetters.length && mSelectedPosition != position) {
            mSelectedPosition = position;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    // 设置圆圈颜色
    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    // 选中文字颜色：仅重绘，不使用传入的颜色
    public void setSelectedTextColor(int color) {
        invalidate();
    }

    // 设置正常文字颜色
    public void setNormalTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    // 设置文字大小
    public void setTextSize(float size) {
        // The size is in dp. A relayout is needed because row height depends on the glyph height.
        mTextPaint.setTextSize(dpToPx(size));
        requestLayout();
        invalidate();
    }

    // 设置圆圈半径
    public void setCircleRadius(int radius) {
        // The argument is treated as a diameter in dp. For example, 12 at density 2 gives 24px, so
        // the radius is 12px.
        mCircleRadius = dpToPx(radius) / 2;
        invalidate();
    }

    /**
     * Same formula as the touch callbacks. It is meaningful only after onMeasure, and returns 0
     * for an invalid index.
     */
    public float getLetterCenterY(int position) {
        if (position >= 0 && position < mLetters.length) {
            return mStartY + position * mItemHeight + (mItemHeight / 2f);
        }
        return 0;
    }

    // 字母选中监听器接口
    public interface OnLetterSelectedListener {
        /**
         * Called with the letter and its center y on press and on each change of letter.
         * onLetterReleased follows on up, on cancel, or when the finger leaves the column.
         */
        void onLetterSelected(String letter, float yPosition );

        void onLetterReleased(); // 字母滑选释放回调
    }
}
