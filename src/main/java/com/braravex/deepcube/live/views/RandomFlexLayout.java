/*
 * Displays its child text items as a tag cloud that rebuilds its styling on every measure pass,
 * with the largest type in the middle. Before measuring, onMeasure walks the rows from the
 * previous flex pass: the two middle rows get bold 19sp text, and the other rows shrink with
 * distance from the middle. Each item also gets a random left/top padding and margin. One seeded
 * Random is shared by onMeasure and the two random-value helpers, so the order of draws fixes the
 * resulting look.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.xiaoning.R;

import java.util.List;
import java.util.Random;

public class RandomFlexLayout extends FlexboxLayout {

    /**
     * A fixed seed makes a new instance produce the same sequence of sizes and offsets each time,
     * given the same row and item counts.
     */
    private Random mRandom = new Random(100);

    private boolean mIsAllowAnim;

    public RandomFlexLayout(Context context) {
        this(context, null);
    }

    public RandomFlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RandomFlexLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // These are the rows from the last measure, so on the first pass this may be empty and
        // nothing is styled until a later measure.
        List<FlexLine> flexLines = getFlexLines();
        Log.d("fhp", "onMeasure() ===>>>  rowCounts = " + flexLines.size());
        for (int i = 0; i < flexLines.size(); i++) {
            FlexLine flexRow = flexLines.get(i);
            Log.d("fhp", "rowCount = " + i + " \t colCount=" + flexRow.getItemCount() + "\t firstIndex = " + flexRow.getFirstIndex());
            for (int j = 0; j < flexRow.getItemCount(); j++) {
                // Every child must be a TextView or this cast throws; a null child ends the row
                // early.
                TextView item = (TextView) getChildAt(flexRow.getFirstIndex() + j);
                if (item == null) {
                    break;
                }
                item.setTextColor(getResources().getColor(R.color.black));
                // Rows size/2 and size/2+1 count as middle; with 5 rows that is rows 2 and 3.
                if (i == flexLines.size() / 2 || i == flexLines.size() / 2 + 1) {
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);//中间层 19sp
                    item.getPaint().setFakeBoldText(true);
                } else {
                    //其余行按与中间行的距离缩小字号，基准不低于11sp，再随机减去0~2
                    if (i < flexLines.size() / 2) {
                        // With 5 rows, row 0 gets max 17-2=15, so its size is 13 to 15sp after
                        // subtracting 0..2.
                        int max = 17 - (flexLines.size() / 2 - i);
                        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, (max <= 11 ? 11 : max) - mRandom.nextInt(3));
                        item.getPaint().setFakeBoldText(false);
                    } else {
                        // Mirrors the upper half: with 5 rows, row 4 also gets max 15.
                        int max = 17 - (i - flexLines.size() / 2);
                        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, (max <= 11 ? 11 : max) - mRandom.nextInt(3));
                        item.getPaint().setFakeBoldText(false);
                    }
                }
                // Only left and top are randomised; right and bottom keep their current padding.
                item.setPadding(randomWidthValue(), randomHeightValue(),
                        item.getPaddingRight(), item.getPaddingBottom());
                LayoutParams lp = ((LayoutParams) item.getLayoutParams());

                lp.leftMargin = randomWidthValue();
                lp.topMargin = randomHeightValue();
            }
        }
        // Styling runs before the superclass measures, so new text sizes and margins count in this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setAllowAnim(boolean mIsAllowAnim) {
        this.mIsAllowAnim = mIsAllowAnim;
    }

    public int randomWidthValue() {
        // Returns 0 up to one less than 20dp in pixels.
        return mRandom.nextInt(DeviceUtil.dip2px(getContext(), 20));
    }

    public int randomHeightValue() {
        // Returns 0 up to one less than 8dp in pixels.
        return mRandom.nextInt(DeviceUtil.dip2px(getContext(), 8));
    }


}
