/*
 * Draws a vertical letter index beside a region list. setmSourceDatas supplies the regions, a
 * leading block of custom regions and the letters to show. The height between the margins is split
 * into equal slots, one per letter. A touch is mapped to a slot, the letter is highlighted and the
 * pressed listener is called. The default listener set in init shows the letter in an optional
 * TextView and scrolls the LinearLayoutManager to the first region past the custom block whose
 * first letter matches. Any other touch action clears the highlight and hides that TextView.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条
 */
public class IndexBar extends View {
    private int mHeight, mWidth;
    /**
     * Index of the highlighted letter, or -1 when none is pressed.
     */
    private int position = -1;
    private List<String> mIndexDatas;
    /**
     * Height of one letter slot in pixels, set by computeGapHeight; it stays 0 until it is first
     * computed.
     */
    private int mGapHeight;
    /**
     * Space kept above and below the letters: 150dp, or 100dp in elder mode, or 20dp after
     * setIsLite(true).
     */
    private int mIndexbarMargin;
    private Paint mPaint;
    private List<Region> mCustomDatas;
    private List<Region> mSourceDatas;
    private TextView mPressedShowTextView;
    private onIndexPressedListener mOnIndexPressedListener;
    private LinearLayoutManager mLayoutManager;
    Rect indexBounds = new Rect();

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Elder mode uses larger letters and a smaller margin.
        int fontSize = FontUtils.isElderModel() ? 19 : 13;
        int margin = FontUtils.isElderModel() ? 100 : 150;
        int mIndexbarTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize, getResources().getDisplayMetrics());
        mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());

        mIndexDatas = new ArrayList<String>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mIndexbarTextSize);
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        mPaint.setColor(PBUtils.parseColor(uiBean.textColorLevel3));
        setmOnIndexPressedListener(new onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String tag) {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                if (mLayoutManager != null) {
                    int position = getPosByTag(tag);
                    // getPosByTag returns either -1 or an index at or past the custom block, so
                    // this stops on no match and nothing scrolls.
                    if (position < mCustomDatas.size())
                        return;

                    // Brings the matching region to the top, shifted 4dp upward.
                    mLayoutManager.scrollToPositionWithOffset(position, PBUtils.dip2px(-4));
                }
            }

            @Override
            public void onMotionEventEnd() {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int dataHeight = 0;
        int dataWidth = 0;
        // Width is the widest letter and height is the tallest letter times the letter count;
        // these apply only when the parent does not give an exact size.
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String indexChar = mIndexDatas.get(i);
            mPaint.getTextBounds(indexChar, 0, indexChar.length(), indexBounds);
            dataWidth = Math.max(indexBounds.width(), dataWidth);
            dataHeight = Math.max(indexBounds.height(), dataHeight);
        }
        dataHeight = dataHeight * mIndexDatas.size();

        int width;
        switch (widthSpecMode) {
            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(dataWidth, widthSpecSize);
                break;
            default:
                width = dataWidth;
                break;
        }

        int height;
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(dataHeight, heightSpecSize);
                break;
            default:
                height = dataHeight;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingTop = getPaddingTop() + mIndexbarMargin;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        int charLevel3Color = PBUtils.parseColor(uiBean.textColorLevel3);
        int charPressColor = PBUtils.parseColor(uiBean.highLightTextcolor);

        for (int i = 0; i < mIndexDatas.size(); i++) {
            String indexChar = mIndexDatas.get(i);
            if (position == i) {
                mPaint.setColor(charPressColor);
            } else {
                mPaint.setColor(charLevel3Color);
            }
            //防止字体下沉,根据FontMetrics计算基线偏移
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // top is negative and bottom positive, so this centres the text in its slot. With a
            // 25px slot, top -20 and bottom 5, dy is (25-5+20)/2 = 20, putting the baseline 20px
            // below the slot's top.
            float dy = (mGapHeight - fm.bottom - fm.top) / 2;
            // x centres each letter on the view's width.
            canvas.drawText(indexChar, mWidth / 2.0F - mPaint.measureText(indexChar) / 2,
                    mGapHeight * i + paddingTop + dy, mPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: with no padding, a 300px margin and 25px slots, a touch at y 362 gives
            // (362-300)/25 = slot 2, the third letter.
            float y = event.getY() - getPaddingTop() - mIndexbarMargin;
            // The division is in float, so a zero slot height throws nothing; the clamp below then
            // brings position back in range.
            position = (int) (y / mGapHeight);
            if (position < 0) {
                position = 0;
            } else if (position >= mIndexDatas.size()) {
                // With no letters this sets -1, which the check below uses to skip the listener.
                position = mIndexDatas.size() - 1;
            }
            invalidate();
            if (mOnIndexPressedListener != null && position > -1 && position < mIndexDatas.size()) {
                mOnIndexPressedListener.onIndexPressed(position, mIndexDatas.get(position));
            }
        } else {
            // Any other action, such as up or cancel, ends the press.
            position = -1;
            invalidate();
            if (mOnIndexPressedListener != null) {
                mOnIndexPressedListener.onMotionEventEnd();
            }

        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The gap is computed only once letters exist, since computeGapHeight divides by their
        // count.
        if (mIndexDatas != null && !mIndexDatas.isEmpty()) {
            computeGapHeight();
        }
    }

    /**
     * 字母改变时回调
     */
    public interface onIndexPressedListener {
        void onIndexPressed(int index, String tag);

        void onMotionEventEnd();
    }

    public void setmOnIndexPressedListener(onIndexPressedListener mOnIndexPressedListener) {
        this.mOnIndexPressedListener = mOnIndexPressedListener;
    }


    public IndexBar setIsLite(boolean isLite) {
        if (isLite) {
            mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        }
        return this;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager m) {
        this.mLayoutManager = m;
        return this;
    }

    /**
     * May be called before or after layout: initSourceDatas and onSizeChanged each recompute the
     * slot height, so the later call uses the current size.
     */
    public IndexBar setmSourceDatas(List<Region> mSourceDatas, List<Region> customDatas, List<String> indexDatas) {
        this.mSourceDatas = mSourceDatas;
        mCustomDatas = customDatas;
        mIndexDatas = indexDatas;
        initSourceDatas();
        return this;
    }

    private void initSourceDatas() {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return;
        }
        if (mIndexDatas == null || mIndexDatas.size() == 0) {
            return;
        }
        computeGapHeight();
    }

    private void computeGapHeight() {
        // Example: 1200px tall, no padding, a 300px margin and 24 letters give (1200-600)/24 =
        // 25px per slot; integer division drops any remainder.
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom() - 2 * mIndexbarMargin) / mIndexDatas.size();
    }

    private int getPosByTag(String tag) {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }

        // If no regions lie past the custom block, there is nothing to search.
        int logDataSize = mCustomDatas.size();
        if (logDataSize >= mSourceDatas.size()) {
            return -1;
        }
        // The search starts right after the custom block; each region's first letter is compared
        // with the tag.
        for (int i = mCustomDatas.size(); i < mSourceDatas.size(); i++) {
            // Compares only the first character of regionFirstLetters with the whole tag.
            if (tag.equals(mSourceDatas.get(i).regionFirstLetters.substring(0, 1))) {
                return i;
            }
        }
        return -1;
    }
}
