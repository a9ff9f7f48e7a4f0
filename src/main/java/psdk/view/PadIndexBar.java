/*
 * Draws a vertical strip of index letters. On touch it highlights the letter under the finger and
 * scrolls a linked list to the first region filed under that letter. setmSourceDatas stores the
 * regions, the leading custom entries and the letters, then requests layout. onSizeChanged records
 * the view size, and both paths use computeGapHeight to split the usable height into equal rows.
 * onDraw and onTouchEvent use that same row height, so a touch lands on the letter drawn there.
 */
package psdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PadIndexBar:右侧索引条
 */
public class PadIndexBar extends View {

    // 触摸事件
    private onIndexPressedListener mOnIndexPressedListener;
    // 所有的城市列表
    private List<Region> mSourceDatas;
    // 包含'常'字的城市列表
    private List<Region> mCustomDatas;
    // 要展示的列表
    private List<String> mIndexDatas;
    // 每个索引字母的高度
    private int mGapHeight;
    // 索引字母的画笔
    private Paint mPaint;
    // View宽度
    private int mWidth;
    // View高度
    private int mHeight;
    // 手指按压位置
    private int position = -1;
    // 字母索引上下padding
    private int mIndexbarMargin;
    // 索引条显示按压的字母的控件
    private TextView mPressedShowTextView;
    // 字母索引条滑动联动的列表LayoutManager,外部通过公有方法传入
    private LinearLayoutManager mLayoutManager;
    // 用于返回当前View绘制的索引字符在屏幕上的尺寸。
    Rect indexBounds = new Rect();

    public PadIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PadIndexBar(Context context) {
        this(context, null);
    }

    public PadIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // The text is 8dp and the margin above and below the letters is 4dp, both converted to
        // pixels for the screen density.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
                .getDisplayMetrics());
        mIndexbarMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

        mIndexDatas = new ArrayList<>();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.argb(51, 255, 255, 255));

        // 设置点击事件
        setmOnIndexPressedListener(new onIndexPressedListener() {

            @Override
            public void onIndexPressed(int index, String text) {
                // When the letter is not found, getPosByTag returns -1 and the list falls back to
                // position 0. The -4dp offset shifts the target row 4dp past the list's start
                // edge.
                int showPosition = 0;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }
                if (mLayoutManager != null) {
                    int selectPos = getPosByTag(text);
                    showPosition = selectPos >= 0 ? selectPos : showPosition;
                    mLayoutManager.scrollToPositionWithOffset(showPosition, PBUtils.dip2px(-4));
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

        int width = 0;
        int height = 0;
        // The wanted size is the widest glyph box by the tallest glyph box times the letter count.
        // AT_MOST caps it, EXACTLY replaces it, and UNSPECIFIED keeps it.
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), indexBounds);

            width = Math.max(indexBounds.width(), width);
            height = Math.max(indexBounds.height(), height);
        }
        int totalHeight = height * mIndexDatas.size();
        int totalWidth = width;

        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                totalWidth = Math.min(totalWidth, widthSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                totalWidth = widthSpecSize;
                break;
            default:
                break;
        }

        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                totalHeight = Math.min(totalHeight, heightSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                totalHeight = heightSpecSize;
                break;
            default:
                break;
        }

        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop() + mIndexbarMargin;
        // 在竖直方向平分(mHeight - margin * 2)的高度给每一个字母
        PsdkUIBean bean = PsdkUIController.getInstance().getUIBean();
        int normalColor = PBUtils.isUiDark() ? 0x33FFFFFF : 0x34FFFFFF;
        int themeColor = PBUtils.parseColor(bean.highLightTextcolor);
        for (int i = 0, len = mIndexDatas.size(); i < len; i++) {
            String letter = mIndexDatas.get(i);
            if (position == i) {
                // 按压效果颜色
                mPaint.setColor(themeColor);
            } else {
                mPaint.setColor(normalColor);
            }

            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive, so this baseline centers the glyph box in
            // its row. For example, a gap of 16 with top -9 and bottom 2 gives (16 - 2 + 9) / 2 =
            // 11.5, and the glyph then spans 2.5 to 13.5 around the middle, 8.
            float baseLine = (mGapHeight - fm.bottom - fm.top) / 2;

            // x坐标等于中间-字符串宽度的一半
            float x = mWidth / 2.0F - mPaint.measureText(letter) / 2;
            // y坐标等于letter index * 字母高度 + top + baseLine
            float y = top + (mGapHeight * i) + baseLine;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 当前触摸的字母索引
                float y = event.getY();

                // Example: 400px of height, no padding, an 8px margin and 24 letters give rows of
                // (400 - 16) / 24 = 16px. A touch at y = 100 gives (100 - 8) / 16 = 5.75, which
                // truncates to row 5. Touches above or below the strip are clamped to the first or
                // last row.
                int index = (int) ((y - getPaddingTop() - mIndexbarMargin) / mGapHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= mIndexDatas.size()) {
                    index = mIndexDatas.size() - 1;
                }

                position = index;
                invalidate();
                if (mOnIndexPressedListener != null) {
                    // With an empty letter list the clamp leaves -1 or 0, and this range test then
                    // skips the listener.
                    if (index > -1 && index < mIndexDatas.size()) {
                        mOnIndexPressedListener.onIndexPressed(index, mIndexDatas.get(index));
                    }
                }
                break;
            default:
                // Any other action, including lifting or cancelling the finger, clears the
                // highlight and reports the end of the touch. Returning true keeps the rest of the
                // gesture coming to this view.
                position = -1;
                invalidate();
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
        }

        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // With no letters there is nothing to divide by, so the row height keeps its old value.
        if (mIndexDatas == null || mIndexDatas.isEmpty()) {
            return;
        }
        computeGapHeight();
    }

    /**
     * 点击事件接口，包括手指按下的索引和字母
     */
    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }

    /**
     * 设置字母索引表触摸事件
     */
    public void setmOnIndexPressedListener(onIndexPressedListener onIndexPressedListener) {
        // Replacing the listener drops the default one installed by init, so showing the pressed
        // letter and scrolling the list stop unless the new listener does them.
        this.mOnIndexPressedListener = onIndexPressedListener;
    }

    /**
     * 关联列表的LinearLayoutManager
     */
    public PadIndexBar setmLayoutManager(LinearLayoutManager manager) {
        this.mLayoutManager = manager;
        return this;
    }

    /**
     * 设置数据源
     *
     * @param sourceDatas 所有的城市列表
     * @param customDatas 包含'常'字的城市列表
     * @param indexDatas  要展示的列表
     */
    public PadIndexBar setmSourceDatas(List<Region> sourceDatas, List<Region> customDatas, List<String> indexDatas) {
        this.mSourceDatas = sourceDatas;
        this.mCustomDatas = customDatas;
        this.mIndexDatas = indexDatas;
        // Row height is computed here only when both the regions and the letters are non-empty.
        // requestLayout and invalidate then re-measure and redraw for the new letter count.
        initSourceDatas();
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * 数据有效时计算每个字母的高度
     */
    private void initSourceDatas() {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return;
        }

        if (mIndexDatas == null || mIndexDatas.size() == 0) {
            return;
        }

        computeGapHeight();
    }

    /**
     * 计算GapHeight
     */
    private void computeGapHeight() {
        // This is integer division, so leftover pixels stay unused at the bottom. mHeight is 0
        // until the first onSizeChanged, which recomputes the value.
        mGapHeight = (mHeight - getPaddingTop() - getPaddingBottom() - mIndexbarMargin * 2) / mIndexDatas.size();
    }

    /**
     * 根据传入的正式字符串获取对应城市列表中的位置
     *
     * @return 返回对应的城市下标，没有则为-1
     */
    private int getPosByTag(String selectTag) {
        // The tag 常 maps to position 0, the start of the custom block that the search below skips.
        if (selectTag.equals("常")) {
            return 0;
        }

        if (mSourceDatas == null || mSourceDatas.isEmpty() || TextUtils.isEmpty(selectTag)) {
            return -1;
        }

        if (mCustomDatas.size() >= mSourceDatas.size()) {
            return -1;
        }

        // Regions after the custom block are scanned in order, and the first whose
        // regionFirstLetters starts with the tag wins, so the jump lands on the earliest region
        // with that letter.
        for (int i = mCustomDatas.size(); i < mSourceDatas.size(); i++) {
            if (selectTag.equals(mSourceDatas.get(i).regionFirstLetters.substring(0, 1))) {
                return i;
            }
        }

        return -1;
    }


}
