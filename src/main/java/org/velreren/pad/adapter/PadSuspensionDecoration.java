/*
 * Draws group header text over a region list and reserves the space for it. The first
 * mCustomDatas.size() rows form a leading group, headed at position 0 by a common-region string.
 * The row at exactly that size starts the rest of the list. After it, a header appears wherever
 * regionFirstLetters differs from the row above. getItemOffsets reserves the gap and onDraw writes
 * into it, so both must keep the same position rules.
 */
package org.velreren.pad.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;

/**
 * Suspension Decuration 装饰每一个item。
 *
 */

public class PadSuspensionDecoration extends RecyclerView.ItemDecoration {

    private int        mTitleHeight;//title的高
    private Paint      mPaint;//画笔
    private List<Region> mDatas;//全部的数据源
    private int        mColorTitleFont;//title字体颜色
    private int        mTitleFontSize;//字体大小
    private Rect       mBounds;//title bounds
    private int        dividerMarginHeight; //分界割线距顶部的距离
    /**
     * Only its size is read; it marks where the leading group ends in mDatas.
     */
    private List<Region> mCustomDatas;
    private Context mContext;
    private float marginLeft; //字体距离左边的距离

    public PadSuspensionDecoration(Context context, List<Region> datas, List<Region> customData) {
        mContext = context;
        // ARGB white with alpha 0x80, so about half opaque.
        mColorTitleFont = 0x80ffffff;
        mDatas = datas;
        mCustomDatas = customData;

        marginLeft = context.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);

        mPaint = new Paint();
        mBounds = new Rect();
        //这里是分界线，距离上部一定距离加上后面的文字高度
        dividerMarginHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // This is 10dp of gap plus 10dp of text; at density 2 it is 20 + 20 = 40 px.
        mTitleHeight = dividerMarginHeight + mTitleFontSize;
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int position = params.getViewLayoutPosition();
            if (mDatas != null && !mDatas.isEmpty()) {
                // Views whose position falls outside the data are skipped.
                if (position > mDatas.size() - 1 || position < 0) {
                    continue;
                }
                if (position == 0) { //绘制第一个title
                    drawTitleArea(c, view, params, position);
                } else { //绘制其他的title
                    // Rows inside the leading group after the first one get no header.
                    if (position < mCustomDatas.size()) {
                        continue;
                    } else if (position == mCustomDatas.size()) {////两个之间
                        drawTitleArea(c, view, params, position);
                        continue;
                    }

                    //当前的Position与前一个具有不同的首字母，则说明到了新的分组，需要绘制  组title
                    if (mDatas.get(position).regionFirstLetters != null && !mDatas.get(position).regionFirstLetters.equals(mDatas.get(position - 1).regionFirstLetters)) {
                        // Reached only when the letters are non-null and differ from the previous
                        // row, for example "B" after "A".
                        drawTitleArea(c, view, params, position);
                    }
                }
            }
        }

    }

    /**
     * 绘制Title区域文字
     */
    private void drawTitleArea(Canvas c, View view, RecyclerView.LayoutParams params, int position) {
        //绘制文字，getTextBounds 实质上是获取文字显示的区域范围
        mPaint.setColor(mColorTitleFont);
        String firstLetter = mDatas.get(position).regionFirstLetters;
        // Position 0 shows the common-region string instead of its own letters.
        if (0 == position) {
            firstLetter = mContext.getResources().getString(R.string.psdk_phone_register_common_region);
        }
        mPaint.getTextBounds(firstLetter, 0, firstLetter.length(), mBounds);
        // x is marginLeft plus 5dp. The baseline is the top of the reserved gap, plus
        // marginLeft/4, minus half the title height. With top 100, topMargin 0, marginLeft 16 and
        // title height 40, y = 100 + 4 - 20 = 84.
        c.drawText(
                firstLetter,
                marginLeft + PBUtils.dip2px(mContext, 5),
                view.getTop() - params.topMargin + marginLeft / 4 - mTitleHeight / 2,
                mPaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This uses the same layout position as onDraw, so the reserved gap and the drawn text
        // match.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (mDatas != null && !mDatas.isEmpty()) {
            if (position > mDatas.size() - 1 || position < 0) {
                return;
            }
            if (position == 0) {
                // The first row gets 8dp beyond the title height: 40 + 16 = 56 px at density 2.
                outRect.set(0, mTitleHeight + PBUtils.dip2px(mContext, 8), 0, 0);
            } else {
                if (position < mCustomDatas.size()) {
                    return;
                } else if (position == mCustomDatas.size()) {////两个之间
                    // The boundary row gets header space whatever its letters are.
                    outRect.set(0, mTitleHeight, 0, 0);
                    return;
                }

                //非第一个元素，则向有偏移。
                if (mDatas.get(position).regionFirstLetters == null) {
                    // Rows with null letters get no gap, matching onDraw, which draws nothing for
                    // them.
                    return;
                }
                if (!mDatas.get(position).regionFirstLetters.equals(mDatas.get(position - 1).regionFirstLetters)) {
                    // Space is reserved only where the group letter changes from the row above.
                    outRect.set(0, mTitleHeight, 0, 0);
                }
            }
        }
    }
}
