/*
 * Shows a centered row of page indicator pills, one per page, with the selected pill wider and in
 * its own color. setPageCount builds shared rounded drawables and the pill views, tagging each
 * pill with 8800 plus its index. setSelectedIndex uses that tag to find the old and new pills and
 * swaps their background and width without rebuilding the row. The public size and color fields
 * are read only when pills are built or reselected.
 */
package com.velvirel.base.rsenginemodule.uikit.pageControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * 通用页码导航条
 */
public class RSPageControl extends LinearLayout {

    /**
     * Index of the selected pill; it is not checked against the pill count.
     */
    private int selInd = 0;
    /**
     * Number of pills currently built; 0 until the first setPageCount call with a positive count.
     */
    private int curCount = 0;
    public int norColor = Color.parseColor("#cccccc");
    public int selColor = Color.parseColor("#00b90f");
    public int space = RSScreenUtils.SCREEN_VALUE(12);
    public int itemHeight = RSScreenUtils.SCREEN_VALUE(8);
    public int itemNorWidth = RSScreenUtils.SCREEN_VALUE(12);
    public int itemSelWidth = RSScreenUtils.SCREEN_VALUE(32);
    private Drawable norDrawable = null;
    private Drawable selDrawable = null;

    public RSPageControl(Context context){
        super(context);
        init(context);
    }

    public RSPageControl(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public RSPageControl(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count, int selected, boolean force){
        if(force || norDrawable==null)
        {
            // A corner radius of half the height makes both ends of each pill fully round; all
            // pills share one drawable per state.
            norDrawable = RSDrawableFactory.getColorGradient(norColor, itemHeight/2, false);
            selDrawable = RSDrawableFactory.getColorGradient(selColor, itemHeight/2, false);
        }
        // A count below 1 leaves the existing pills in place, even though the drawables may
        // already have been rebuilt.
        if(count<1) return;
        // With an unchanged count only the selection moves. Otherwise the old items are removed
        // and the new count is built.
        if(curCount == count){
            setSelectedIndex(selected);
            return;
        }
        // A negative selected value keeps the previous selection index.
        if(selected>=0) selInd = selected;
        curCount = count;
        removeAllViews();
        for(int i=0;i<count;i++){
            FrameLayout menuLayout = new FrameLayout(getContext());
            LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(i==selInd?itemSelWidth:itemNorWidth, itemHeight);
            menuLayout.setBackground(i==selInd?selDrawable:norDrawable);
            // Every pill gets the left margin, the first one included.
            frame.leftMargin = space;
            menuLayout.setTag(8800+i);
            menuLayout.setLayoutParams(frame);
            addView(menuLayout);
        }
    }

    public void setSelectedIndex(int ind){
        if(ind==selInd) return;
        if(ind<0) return;
        View cur = findViewWithTag(8800+selInd);
        if(cur!=null){
            cur.setBackground(norDrawable);
            // Only the new pill calls requestLayout; that layout pass of the row also applies the
            // old pill's narrower width.
            cur.getLayoutParams().width = itemNorWidth;
            cur.invalidate();
        }
        selInd = ind;
        View next = findViewWithTag(8800+ind);
        if(next!=null){
            next.setBackground(selDrawable);
            next.getLayoutParams().width = itemSelWidth;
            next.requestLayout();
        }
    }
}
