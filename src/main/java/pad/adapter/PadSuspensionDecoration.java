/*
 * Draws group headers above rows of a region list and reserves the space they need. The first row
 * gets a header with the common-region label. Rows 1 up to mCustomDatas.size()-1 get none. The row
 * at mCustomDatas.size() and every later row whose first letter differs from the previous row get
 * a letter header. getItemOffsets makes room with a top inset and onDraw paints text into it; the
 * two methods use the same rules, so every header has space to draw in.
 */
package pad.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;

public class PadSuspensionDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private Rect mBounds;
    private Context mContext;
    private List<Region> mDatas;
    private List<Region> mCustomDatas;
    private int dividerMarginHeight;
    private int mTitleFontSize;
    private int mColorTitleFont;
    private int mTitleHeight;
    private float marginLeft;

    public PadSuspensionDecoration(Context mContext, List<Region> mDatas, List<Region> mCustomDatas) {
        this.mContext = mContext;
        // ARGB colour: white at alpha 0x80, about half opacity.
        this.mColorTitleFont = 0x80FFFFFF;
        this.mDatas = mDatas;
        this.mCustomDatas = mCustomDatas;
        this.marginLeft = mContext.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);
        mPaint = new Paint();
        mBounds = new Rect();

        this.dividerMarginHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        this.mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
        // Header height is 10 dp of spacing plus the 10 dp font size, so 20 dp in all.
        this.mTitleHeight = dividerMarginHeight + mTitleFontSize;

        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            int position = params.getViewLayoutPosition();
            // Rows the data list doesn't cover are skipped, including all rows when the list is
            // null or empty.
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size()-1 || position < 0 ) {
                continue;
            }
            if (position == 0) {
                this.drawTitleArea(c, child, params, position);
            } else {

                // Example: with 3 custom regions and first letters A, A, B at rows 3, 4 and 5,
                // headers are drawn at rows 0, 3 and 5.
                if (position >= mCustomDatas.size()) {
                    if (position == mCustomDatas.size() ) {
                        drawTitleArea(c, child, params, position);
                    } else {
                        if (mDatas.get(position).regionFirstLetters != null ) {
                            // A row whose letter is null gets no header here, and getItemOffsets
                            // gives it no space either.
                            if (! mDatas.get(position).regionFirstLetters.equals(mDatas.get(position - 1).regionFirstLetters)) {
                                drawTitleArea(c, child, params, position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Position 0 shows a fixed string resource instead of the row's letter.
     */
    private void drawTitleArea(Canvas c, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(mColorTitleFont);
        String letter = mDatas.get(position).regionFirstLetters;
        if (position == 0) {
            letter = mContext.getResources().getString(R.string.psdk_phone_register_common_region);
        }
        mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
        // The text starts 5 dp right of the left margin, with its baseline drawn just above the
        // row's top edge, inside the inset reserved by getItemOffsets.
        c.drawText(letter, marginLeft + PBUtils.dip2px(mContext,5),
                child.getTop() - params.topMargin + marginLeft/4 - mTitleHeight/2, mPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        if (mDatas == null || mDatas.isEmpty() || position > mDatas.size()-1 || position < 0) {
            return;
        }
        if (position == 0) {
            // The first header gets 8 dp more than the others as extra space at the very top of
            // the list.
            outRect.set(0, mTitleHeight + PBUtils.dip2px(mContext, 8), 0, 0);
        } else {
            if (position >= mCustomDatas.size()) {
                if (position == mCustomDatas.size() ) {
                    outRect.set(0, mTitleHeight, 0, 0);
                } else {
                    if (mDatas.get(position).regionFirstLetters == null) {
                        return;
                    }
                    if (!mDatas.get(position).regionFirstLetters.equals(mDatas.get(position - 1).regionFirstLetters)) {
                        outRect.set(0, mTitleHeight, 0, 0);
                    }
                }
            }
        }
    }
}
