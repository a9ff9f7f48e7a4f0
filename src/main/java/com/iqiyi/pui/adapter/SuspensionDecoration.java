/*
 * Draws section titles for a region list made of one leading row, then common regions, then
 * regions grouped by first letters. It also draws a title pinned at the top of the list, which the
 * next section's title pushes up as it arrives. getItemOffsets reserves mTitleHeight above each
 * row that starts a section, onDraw paints the title text into that space, and onDrawOver paints
 * the pinned title over the list. All three follow the same rule: position 0 has no title,
 * position 1 starts the common section, position mCustomDatas.size() + 1 starts the lettered part,
 * and after that a title appears wherever regionFirstLetters differs from the previous row.
 */
package com.iqiyi.pui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final Drawable mDivider;
    /**
     * 20 dp plus the title font size, which is 14 dp or 21 dp in elder mode; each part is
     * converted to pixels and truncated separately, giving about 34 dp or 41 dp.
     */
    private final int mTitleHeight;
    private final List<Region> mDatas;
    private final List<Region> mCustomDatas;
    private final float marginLeft;
    private final int mColorTitleFont;
    private final Context mContext;
    private final Rect mBounds;
    private final boolean isLitePage;

    public SuspensionDecoration(Context mContext, List<Region> mDatas, List<Region> mCustomDatas, boolean isLitePage) {
        this.mContext = mContext;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        mColorTitleFont = PBUtils.parseColor(uiBean.textColorLevel3);
        this.mDatas = mDatas;
        this.mCustomDatas = mCustomDatas;
        marginLeft = mContext.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);
        mPaint = new Paint();
        mBounds = new Rect();
        int biggerFont = (FontUtils.isElderModel()? 21 : 14);
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, biggerFont, mContext.getResources().getDisplayMetrics());

        // The divider drawable takes the page background color, lite or full, chosen once here.
        String strColor = isLitePage ? uiBean.liteBgColor : uiBean.bgColor;
        int color = PBUtils.parseColor(strColor);
        mDivider = new ColorDrawable(color);
        mPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, biggerFont, mContext.getResources().getDisplayMetrics()));
        mPaint.setAntiAlias(true);

        this.isLitePage = isLitePage;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        //画出分割线
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

            //指定位置绘制内容
            int pos = params.getViewLayoutPosition();

            // Position 0 and positions beyond mDatas get no title.
            if (mDatas == null || mDatas.isEmpty() || pos > mDatas.size() - 1 || pos < getLocalAreaSize()) {
                continue;
            }

            if(pos == getLocalAreaSize()) {
                drawTitleArea(c, child, params, pos);
            } else {
                // Rows inside the common section, positions 2 to mCustomDatas.size(), never get
                // their own title.
                if(pos >= mCustomDatas.size() + getLocalAreaSize()) {
                    if(pos == mCustomDatas.size() + getLocalAreaSize()) {
                        drawTitleArea(c, child, params, pos);
                    } else {
                        // Example with 3 common regions: position 4 starts the lettered part, and
                        // if positions 4 and 5 are both A and position 6 is B, titles are drawn
                        // above 4 and 6 only.
                        if(mDatas.get(pos).regionFirstLetters != null && !mDatas.get(pos).regionFirstLetters.equals(mDatas.get(pos - 1).regionFirstLetters)) {
                            drawTitleArea(c, child, params, pos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the text from the row's regionFirstLetters, except at position 1, where the
     * common-region string is used. The baseline is the row's top minus its top margin, plus a
     * quarter of marginLeft.
     */
    private void drawTitleArea(Canvas canvas, View view, RecyclerView.LayoutParams params, int pos) {
        //绘制
        mPaint.setColor(mColorTitleFont);
        String regionFirstWord = mDatas.get(pos).regionFirstLetters;
        if(pos == getLocalAreaSize()) {
            regionFirstWord = mContext.getResources().getString(R.string.psdk_phone_register_common_region);
        }
        mPaint.getTextBounds(regionFirstWord, 0, regionFirstWord.length(), mBounds);
        canvas.drawText(regionFirstWord,
                marginLeft,
                view.getTop() - params.topMargin + marginLeft/4,
                mPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // The layout manager must be a LinearLayoutManager, or this cast fails.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        //屏幕可见第一个item的position
        int firstPosition = layoutManager.findFirstVisibleItemPosition();


        // No pinned title is drawn while the first visible row is position 0 or lies past mDatas.
        if (mDatas == null || mDatas.isEmpty() || firstPosition > mDatas.size() - 1 || firstPosition < getLocalAreaSize()) {
            return;
        }
        //如果当前tag和下一个tag不相等，需要对当前View进行偏移
        String tag = mDatas.get(firstPosition).regionFirstLetters;
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstPosition);
        View view = viewHolder.itemView;
        boolean needMove = false;
        // The title moves only when the next row starts a new letter group; needMove is then true
        // once the first row's visible part, its top plus its height, is shorter than
        // mTitleHeight.
        if (firstPosition + 1 < mDatas.size() &&
                firstPosition >= mCustomDatas.size()) {
            if (!PBUtils.isEmpty(tag) && !tag.equals(mDatas.get(firstPosition + 1).regionFirstLetters)) {
                needMove = view.getHeight() + view.getTop() < mTitleHeight;//若第一个View可见范围 < title的高度，说明需要切换，并且对该View进行偏移
            }
        }
        if (needMove) {
            c.save();
            // Example: a 50 px row with top -30 has 20 px visible; with mTitleHeight 34 the canvas
            // shifts up 14 px, so the next section's title appears to push this one out.
            c.translate(0, view.getHeight() + view.getTop() - mTitleHeight);
        }

        // The background color is read from the UI bean again on each draw rather than taken from
        // mDivider.
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        String strColor = isLitePage ? uiBean.liteBgColor: uiBean.bgColor;
        mPaint.setColor(PBUtils.parseColor(strColor));
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop() + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        // Throughout the common section, the pinned title shows the common-region string instead
        // of the row's letters.
        if(firstPosition < mCustomDatas.size() + getLocalAreaSize()) {
            tag = mContext.getResources().getString(R.string.psdk_phone_register_common_region);
        }
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline works out to paddingTop + mTitleHeight / 2 + text height / 2 + marginLeft /
        // 4, which roughly centers the text vertically in the title band.
        c.drawText(tag,
                marginLeft,
                mTitleHeight + marginLeft/4 + parent.getPaddingTop() - ((mTitleHeight / 2.0F) - (mBounds.height() / 2.0F)),
                mPaint);

        if (needMove) {
            // Undoes the translate so later drawing isn't shifted.
            c.restore();//恢复画布到之前保存的状态
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Position 0 and positions outside mDatas get no extra space; title rows get mTitleHeight
        // of top offset, matching the places where onDraw writes a title.
        if (mDatas == null || mDatas.isEmpty() || pos > mDatas.size() - 1 || pos <= 0) {
            return;
        }
        if(pos == getLocalAreaSize()) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            if(pos >= mCustomDatas.size() + getLocalAreaSize()) {
                if(pos == mCustomDatas.size() + getLocalAreaSize()) {
                    outRect.set(0, mTitleHeight, 0, 0);
                } else {
                    if(mDatas.get(pos).regionFirstLetters != null && !mDatas.get(pos).regionFirstLetters.equals(mDatas.get(pos - 1).regionFirstLetters)) {
                        outRect.set(0, mTitleHeight, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Number of leading rows before the common section; it is always 1 here, and every position
     * check in this class is measured from it.
     */
    private int getLocalAreaSize() {
        //默认加上"区域"标签
        return 1;
    }
}
